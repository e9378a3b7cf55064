/*
 * Returns a new ShouHuoActivity_ViewBinding, whose constructor does all the binding, as the handle
 * later used to unbind.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShouHuoActivity_ViewBinder implements ViewBinder<ShouHuoActivity> {
  @Override
  public Unbinder bind(Finder finder, ShouHuoActivity target, Object source) {
    return new ShouHuoActivity_ViewBinding<>(target, finder, source);
  }
}
