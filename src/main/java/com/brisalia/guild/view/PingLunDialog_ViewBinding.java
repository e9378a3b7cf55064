/*
 * Wires a PingLunDialog's views from a layout source into its fields and sends taps on the cancel
 * view to the dialog's no-argument onClick. unbind later drops every reference it set. The
 * constructor does all lookups at once, so the dialog's fields are usable as soon as the binding
 * exists.
 */
package com.brisalia.guild.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class PingLunDialog_ViewBinding<T extends PingLunDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the cancel view.
   */
  private View view2131689516;

  public PingLunDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ok = finder.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    // Looked up once as a plain View, so the same instance serves both the cancel field and the
    // click listener.
    View view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131689516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    target.tvNumHint = finder.findRequiredViewAsType(source, R.id.numHint, "field 'tvNumHint'", TextView.class);
    target.edtCon = finder.findRequiredViewAsType(source, R.id.edt_con, "field 'edtCon'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ok = null;
    target.cancel = null;
    target.tvNumHint = null;
    target.edtCon = null;

    view2131689516.setOnClickListener(null);
    view2131689516 = null;

    this.target = null;
  }
}
