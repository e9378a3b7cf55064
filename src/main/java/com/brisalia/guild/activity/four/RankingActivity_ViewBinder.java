/*
 * Pairs a RankingActivity with a new RankingActivity_ViewBinding, whose constructor does every
 * lookup, and returns it as the Unbinder.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankingActivity_ViewBinder implements ViewBinder<RankingActivity> {
  @Override
  public Unbinder bind(Finder finder, RankingActivity target, Object source) {
    return new RankingActivity_ViewBinding<>(target, finder, source);
  }
}
