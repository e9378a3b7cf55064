/*
 * Gives ButterKnife the binding for RegisterVerificationCode: bind returns a new
 * RegisterVerificationCode_ViewBinding, which performs every lookup in its constructor.
 */
package com.brisalia.guild.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterVerificationCode_ViewBinder implements ViewBinder<RegisterVerificationCode> {
  @Override public Unbinder bind(Finder finder, RegisterVerificationCode target, Object source) {
    return new RegisterVerificationCode_ViewBinding<>(target, finder, source);
  }
}
