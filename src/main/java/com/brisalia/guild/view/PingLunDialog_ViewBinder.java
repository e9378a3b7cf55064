/*
 * Creates the binding object that ties PingLunDialog's annotated fields and cancel handler to the
 * views found in source.
 */
package com.brisalia.guild.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PingLunDialog_ViewBinder implements ViewBinder<PingLunDialog> {
  @Override public Unbinder bind(Finder finder, PingLunDialog target, Object source) {
    return new PingLunDialog_ViewBinding<>(target, finder, source);
  }
}
