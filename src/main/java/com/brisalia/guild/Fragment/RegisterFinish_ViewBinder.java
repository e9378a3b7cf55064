/*
 * Gives ButterKnife the binding for RegisterFinish: bind creates a RegisterFinish_ViewBinding,
 * which looks up every view at once and is returned as the Unbinder.
 */
package com.brisalia.guild.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFinish_ViewBinder implements ViewBinder<RegisterFinish> {
  @Override public Unbinder bind(Finder finder, RegisterFinish target, Object source) {
    return new RegisterFinish_ViewBinding<>(target, finder, source);
  }
}
