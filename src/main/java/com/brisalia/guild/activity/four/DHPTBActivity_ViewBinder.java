/*
 * Lets ButterKnife create a DHPTBActivity_ViewBinding for a DHPTBActivity and its view source,
 * returned as an Unbinder.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DHPTBActivity_ViewBinder implements ViewBinder<DHPTBActivity> {
  @Override
  public Unbinder bind(Finder finder, DHPTBActivity target, Object source) {
    return new DHPTBActivity_ViewBinding<>(target, finder, source);
  }
}
