/*
 * Binds a RegisterAccActivity by returning a new RegisterAccActivity_ViewBinding, whose unbind
 * clears the fields and click listeners it set.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterAccActivity_ViewBinder implements ViewBinder<RegisterAccActivity> {

  @Override
  public Unbinder bind(final Finder finder, final RegisterAccActivity target, Object source) {
    return new RegisterAccActivity_ViewBinding<>(target, finder, source);
  }
}
