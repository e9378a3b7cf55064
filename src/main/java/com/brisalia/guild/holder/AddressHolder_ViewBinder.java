/*
 * ButterKnife's entry point for AddressHolder: bind builds an AddressHolder_ViewBinding, which
 * finds the views and is returned as the Unbinder.
 */
package com.brisalia.guild.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressHolder_ViewBinder implements ViewBinder<AddressHolder> {
  @Override public Unbinder bind(Finder finder, AddressHolder target, Object source) {
    return new AddressHolder_ViewBinding<>(target, finder, source);
  }
}
