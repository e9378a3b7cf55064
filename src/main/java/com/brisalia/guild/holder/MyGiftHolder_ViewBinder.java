/*
 * Lets ButterKnife bind a MyGiftHolder by creating a MyGiftHolder_ViewBinding, which serves as the
 * returned Unbinder.
 */
package com.brisalia.guild.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGiftHolder_ViewBinder implements ViewBinder<MyGiftHolder> {
  @Override
  public Unbinder bind(Finder finder, MyGiftHolder target, Object source) {
    return new MyGiftHolder_ViewBinding<>(target, finder, source);
  }
}
