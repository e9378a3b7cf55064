/*
 * Gives ButterKnife its entry point for MyDHJLActivity by building a MyDHJLActivity_ViewBinding
 * over the given source.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDHJLActivity_ViewBinder implements ViewBinder<MyDHJLActivity> {
  @Override public Unbinder bind(final Finder finder, final MyDHJLActivity target,
      Object source) {
    return new MyDHJLActivity_ViewBinding<>(target, finder, source);
  }
}
