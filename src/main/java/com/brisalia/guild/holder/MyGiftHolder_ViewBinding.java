/*
 * Links a MyGiftHolder's five view fields to the views with matching ids in the source, and sends
 * taps on fuzhi and delete to the holder's onClick. Both clickable views are remembered, so unbind
 * can detach their listeners after nulling the fields and before dropping the target.
 */
package com.brisalia.guild.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.guild.R;

public class MyGiftHolder_ViewBinding<T extends MyGiftHolder> implements Unbinder {
  protected T target;

  private View fuzhiView;

  private View deleteView;

  public MyGiftHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", FilletImageView.class);
    target.giftName = finder.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.game = finder.findRequiredViewAsType(source, R.id.game, "field 'game'", TextView.class);
    target.jihuoma = finder.findRequiredViewAsType(source, R.id.jihuoma, "field 'jihuoma'", TextView.class);
    target.riqi = finder.findRequiredViewAsType(source, R.id.riqi, "field 'riqi'", TextView.class);
    // fuzhi has no holder field, so it only gets the listener and is kept in fuzhiView.
    view = finder.findRequiredView(source, R.id.fuzhi, "method 'onClick'");
    fuzhiView = view;
    // Both listeners call the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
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

    target.icon = null;
    target.giftName = null;
    target.game = null;
    target.jihuoma = null;
    target.riqi = null;

    // Removing the listeners means a reused or retained view no longer calls into the cleared
    // holder.
    fuzhiView.setOnClickListener(null);
    fuzhiView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
