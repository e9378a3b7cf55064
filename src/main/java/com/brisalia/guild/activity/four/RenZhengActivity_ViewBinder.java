/*
 * Gives ButterKnife nothing to bind for RenZhengActivity: bind returns Unbinder.EMPTY, whose
 * unbind does nothing.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RenZhengActivity_ViewBinder implements ViewBinder<RenZhengActivity> {
  @Override
  public Unbinder bind(Finder finder, RenZhengActivity target, Object source) {
    return Unbinder.EMPTY;
  }
}
