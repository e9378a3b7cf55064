/*
 * Binds a RegisterPhoneActivity by creating RegisterPhoneActivity_ViewBinding and returning it as
 * the Unbinder that clears those bindings.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPhoneActivity_ViewBinder implements ViewBinder<RegisterPhoneActivity> {

  @Override
  public Unbinder bind(final Finder finder, final RegisterPhoneActivity target, Object source) {
    return new RegisterPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
