/*
 * Butter Knife ViewBinder for PaihangHolder: bind hands the lookup to a new
 * PaihangHolder_ViewBinding and returns it as the Unbinder.
 */
package com.brisalia.guild.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaihangHolder_ViewBinder implements ViewBinder<PaihangHolder> {
  @Override public Unbinder bind(Finder finder, PaihangHolder target, Object source) {
    return new PaihangHolder_ViewBinding<>(target, finder, source);
  }
}
