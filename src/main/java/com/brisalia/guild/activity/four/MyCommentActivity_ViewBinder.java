/*
 * Gives ButterKnife its entry point for MyCommentActivity by building a
 * MyCommentActivity_ViewBinding that fills the screen's view fields.
 */
package com.brisalia.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommentActivity_ViewBinder implements ViewBinder<MyCommentActivity> {
  @Override public Unbinder bind(final Finder finder, final MyCommentActivity target,
      Object source) {
    return new MyCommentActivity_ViewBinding<>(target, finder, source);
  }
}
