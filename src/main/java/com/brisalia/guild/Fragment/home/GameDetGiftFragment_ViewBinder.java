/*
 * ButterKnife's entry point for GameDetGiftFragment: bind builds the binding, which assigns the
 * views at once, and returns it as the Unbinder.
 */
package com.brisalia.guild.Fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameDetGiftFragment_ViewBinder implements ViewBinder<GameDetGiftFragment> {
  @Override
  public Unbinder bind(final Finder finder, final GameDetGiftFragment target, Object source) {
    return new GameDetGiftFragment_ViewBinding<>(target, finder, source);
  }
}
