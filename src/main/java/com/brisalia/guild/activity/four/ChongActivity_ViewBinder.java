/*
 * Binds a ChongActivity by creating a ChongActivity_ViewBinding for it, which the caller keeps as
 * its Unbinder.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChongActivity_ViewBinder implements ViewBinder<ChongActivity> {
  @Override
  public Unbinder bind(Finder finder, ChongActivity target, Object source) {
    return new ChongActivity_ViewBinding<>(target, finder, source);
  }
}
