/*
 * Lets ButterKnife bind a GameDetKaifuFragment: bind creates a GameDetKaifuFragment_ViewBinding,
 * which fills the fragment's fields from source and is returned as the Unbinder.
 */
package com.brisalia.guild.Fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameDetKaifuFragment_ViewBinder implements ViewBinder<GameDetKaifuFragment> {
  @Override
  public Unbinder bind(Finder finder, GameDetKaifuFragment target, Object source) {
    return new GameDetKaifuFragment_ViewBinding<>(target, finder, source);
  }
}
