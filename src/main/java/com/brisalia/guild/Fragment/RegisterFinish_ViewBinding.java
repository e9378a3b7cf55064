/*
 * Connects RegisterFinish's five view fields to the inflated layout and forwards clicks on
 * chagePass and next to its onClick. The constructor does all lookups at once and keeps the two
 * clickable views in its own fields. unbind later uses them to detach the listeners after it
 * clears the fragment's fields, and it throws if called a second time.
 */
package com.brisalia.guild.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class RegisterFinish_ViewBinding<T extends RegisterFinish> implements Unbinder {
  protected T target;

  /**
   * The views are held here, apart from the target's fields, so unbind can still reach the
   * listened views after it has nulled those fields.
   */
  private View view2131690571;

  private View view2131690213;

  public RegisterFinish_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or has the
    // wrong type, so a broken layout fails at bind time rather than at first use.
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.xingbie = finder.findRequiredViewAsType(source, R.id.xingbie, "field 'xingbie'", TextView.class);
    view = finder.findRequiredView(source, R.id.chagePass, "field 'chagePass' and method 'onClick'");
    target.chagePass = finder.castView(view, R.id.chagePass, "field 'chagePass'", LinearLayout.class);
    view2131690571 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'", TextView.class);
    view2131690213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickname = null;
    target.phone = null;
    target.xingbie = null;
    target.chagePass = null;
    target.next = null;

    // The fragment's chagePass and next fields are already null at this point, so the saved
    // references are the only way to remove the listeners.
    view2131690571.setOnClickListener(null);
    view2131690571 = null;
    view2131690213.setOnClickListener(null);
    view2131690213 = null;

    this.target = null;
  }
}
