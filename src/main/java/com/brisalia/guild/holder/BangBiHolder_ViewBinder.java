/*
 * ButterKnife's entry point for BangBiHolder: bind builds a BangBiHolder_ViewBinding and returns
 * it as the Unbinder.
 */
package com.brisalia.guild.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BangBiHolder_ViewBinder implements ViewBinder<BangBiHolder> {
  @Override public Unbinder bind(Finder finder, BangBiHolder target, Object source) {
    return new BangBiHolder_ViewBinding<>(target, finder, source);
  }
}
