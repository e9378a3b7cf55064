/*
 * Links a BangBiHolder's name and yue fields to the views with matching ids in the source, and
 * unbind sets them back to null.
 */
package com.brisalia.guild.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class BangBiHolder_ViewBinding<T extends BangBiHolder> implements Unbinder {
  protected T target;

  public BangBiHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.yue = finder.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.yue = null;

    this.target = null;
  }
}
