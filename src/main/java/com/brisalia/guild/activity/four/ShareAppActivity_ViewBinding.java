/*
 * Connects a ShareAppActivity to its layout. The constructor looks up six views by id, stores them
 * in the activity's fields and sends clicks on the back and share-send views to the activity's
 * onClick(View). unbind() reverses this: it nulls those fields, removes both click listeners and
 * drops the activity, so it can run only once per binding.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class ShareAppActivity_ViewBinding<T extends ShareAppActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.back so that unbind() can still reach the view to remove its listener
   * after the activity field is cleared.
   */
  private View backView;

  private View shareSendView;

  public ShareAppActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tou = finder.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // Both listeners pass the clicked view on, so onClick(View) has to tell back from share-send
    // by the view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shareTitle = finder.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
    target.shareText = finder.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    view = finder.findRequiredView(source, R.id.share_send, "field 'shareSend' and method 'onClick'");
    target.shareSend = finder.castView(view, R.id.share_send, "field 'shareSend'", TextView.class);
    shareSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tou = null;
    target.back = null;
    target.title = null;
    target.shareTitle = null;
    target.shareText = null;
    target.shareSend = null;

    backView.setOnClickListener(null);
    backView = null;
    shareSendView.setOnClickListener(null);
    shareSendView = null;

    this.target = null;
  }
}
