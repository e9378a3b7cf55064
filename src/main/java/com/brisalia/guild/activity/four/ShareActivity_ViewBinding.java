/*
 * Binds ShareActivity's five text views by id and routes debounced clicks on share_send and cancel
 * to its onClick. The clicked view is passed along so the activity can tell the two apart by id.
 * unbind nulls the fields and detaches both listeners; a second call to unbind throws
 * IllegalStateException.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the share_send view so unbind can detach its listener.
   */
  private View view2131690402;

  /**
   * Holds the cancel view so unbind can detach its listener.
   */
  private View view2131689516;

  public ShareActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.shareKind = finder.findRequiredViewAsType(source, R.id.share_kind, "field 'shareKind'", TextView.class);
    target.shareTitle = finder.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
    target.shareText = finder.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    view = finder.findRequiredView(source, R.id.share_send, "field 'shareSend' and method 'onClick'");
    target.shareSend = finder.castView(view, R.id.share_send, "field 'shareSend'", TextView.class);
    view2131690402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on; ShareActivity.onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131689516 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareKind = null;
    target.shareTitle = null;
    target.shareText = null;
    target.shareSend = null;
    target.cancel = null;

    // Both listeners are removed, because each closure holds the activity.
    view2131690402.setOnClickListener(null);
    view2131690402 = null;
    view2131689516.setOnClickListener(null);
    view2131689516 = null;

    this.target = null;
  }
}
