/*
 * Creates the view binding for StartServerYKFragment when asked to bind a target to a source,
 * returning it as the Unbinder.
 */
package com.brisalia.guild.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartServerYKFragment_ViewBinder implements ViewBinder<StartServerYKFragment> {
  @Override
  public Unbinder bind(Finder finder, StartServerYKFragment target, Object source) {
    return new StartServerYKFragment_ViewBinding<>(target, finder, source);
  }
}
