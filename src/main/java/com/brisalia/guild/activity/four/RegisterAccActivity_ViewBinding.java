/*
 * Connects RegisterAccActivity's annotated fields to views in its layout and routes taps on back,
 * next and xieyi to onViewClicked. unbind reverses both. The constructor does every lookup at
 * once. The three clickable views are kept in fields so unbind can remove their listeners. unbind
 * may run only once: it clears target, and any later call throws.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class RegisterAccActivity_ViewBinding<T extends RegisterAccActivity> implements Unbinder {
  protected T target;

  private View view2131690230;

  private View view2131690213;

  private View view2131690214;

  public RegisterAccActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequired lookups fail with the quoted field description when the id is absent from the
    // layout, so a removed or renamed view breaks binding at once instead of leaving a null field.
    target.tou = finder.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131690230 = view;
    // The debouncing listener drops taps that arrive before its pending re-enable has run on the
    // main thread, so near-simultaneous taps produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edtNickname = finder.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.checkBoy = finder.findRequiredViewAsType(source, R.id.check_boy, "field 'checkBoy'", CheckBox.class);
    target.checkGirl = finder.findRequiredViewAsType(source, R.id.check_girl, "field 'checkGirl'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'", TextView.class);
    view2131690213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPassword1 = finder.findRequiredViewAsType(source, R.id.edt_password1, "field 'edtPassword1'", EditText.class);
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'", TextView.class);
    view2131690214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released and makes any later use of them
    // fail fast.
    target.tou = null;
    target.back = null;
    target.title = null;
    target.edtNickname = null;
    target.edtPassword = null;
    target.checkBoy = null;
    target.checkGirl = null;
    target.next = null;
    target.edtPassword1 = null;
    target.xieyi = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // target.
    view2131690230.setOnClickListener(null);
    view2131690230 = null;
    view2131690213.setOnClickListener(null);
    view2131690213 = null;
    view2131690214.setOnClickListener(null);
    view2131690214 = null;

    this.target = null;
  }
}
