/*
 * Butter Knife binding for PinglunHolder: the constructor finds the six bound views by id in
 * source and stores them in the holder's fields, failing if one is missing or of another type.
 * unbind nulls all six and clears target, and throws IllegalStateException if called again.
 */
package com.brisalia.guild.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class PinglunHolder_ViewBinding<T extends PinglunHolder> implements Unbinder {
  protected T target;

  public PinglunHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.context = finder.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.contextMore = finder.findRequiredViewAsType(source, R.id.context_more, "field 'contextMore'", TextView.class);
    target.btnMore = finder.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
  }

  /**
   * Only the first call succeeds; target is null afterwards.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.time = null;
    target.context = null;
    target.contextMore = null;
    target.btnMore = null;

    this.target = null;
  }
}
