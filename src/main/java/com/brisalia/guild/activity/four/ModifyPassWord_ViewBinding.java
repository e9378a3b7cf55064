/*
 * Fills ModifyPassWord's seven view fields and connects back and ok to its single onClick(View),
 * which switches on the clicked view's id. unbind nulls every field, removes both listeners and
 * finally the target, so it can run only once.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class ModifyPassWord_ViewBinding<T extends ModifyPassWord> implements Unbinder {
  protected T target;

  /**
   * Reference to the back view, kept so unbind can detach its listener.
   */
  private View view2131690230;

  /**
   * Reference to the ok view, kept for the same reason.
   */
  private View view2131690401;

  public ModifyPassWord_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tou = finder.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131690230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onClick tell back, which finishes, from ok, which submits, by id.
        target.onClick(p0);
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.oldPass = finder.findRequiredViewAsType(source, R.id.old_pass, "field 'oldPass'", EditText.class);
    target.newPass = finder.findRequiredViewAsType(source, R.id.new_pass, "field 'newPass'", EditText.class);
    target.newPass1 = finder.findRequiredViewAsType(source, R.id.new_pass1, "field 'newPass1'", EditText.class);
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view2131690401 = view;
    // Repeat clicks that arrive before the main thread resets the debounce are dropped, so a quick
    // double tap on ok runs submit once.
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
    // A second unbind throws, because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tou = null;
    target.back = null;
    target.title = null;
    target.oldPass = null;
    target.newPass = null;
    target.newPass1 = null;
    target.ok = null;

    // The listeners are removed through the kept references, since the target fields are already
    // null at this point.
    view2131690230.setOnClickListener(null);
    view2131690230 = null;
    view2131690401.setOnClickListener(null);
    view2131690401 = null;

    this.target = null;
  }
}
