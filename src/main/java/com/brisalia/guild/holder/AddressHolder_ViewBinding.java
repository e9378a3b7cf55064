/*
 * Assigns AddressHolder's annotated fields from the inflated row, attaches its edit and delete
 * click handlers, and undoes both on unbind. Each id is resolved with findRequiredView, so a
 * layout that lacks one of these ids fails at bind time instead of leaving a null field. The two
 * clickable views are also held here so that unbind can detach their listeners after the target's
 * fields are cleared.
 */
package com.brisalia.guild.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class AddressHolder_ViewBinding<T extends AddressHolder> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind nulls target.bainji before removing this view's listener.
   */
  private View bainjiView;

  private View deleteView;

  public AddressHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addCheckbox = finder.findRequiredViewAsType(source, R.id.add_checkbox, "field 'addCheckbox'", CheckBox.class);
    target.checkText = finder.findRequiredViewAsType(source, R.id.check_text, "field 'checkText'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.bainji, "field 'bainji' and method 'onClick'");
    target.bainji = finder.castView(view, R.id.bainji, "field 'bainji'", RelativeLayout.class);
    bainjiView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a double tap
    // forwards a single onClick call; it passes the tapped view, and the holder switches on that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'", RelativeLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMain = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.phone = null;
    target.address = null;
    target.addCheckbox = null;
    target.checkText = null;
    target.bainji = null;
    target.delete = null;
    target.llMain = null;

    bainjiView.setOnClickListener(null);
    bainjiView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
