/*
 * Fills the activity's annotated view fields from the layout and routes clicks on both the back
 * button and the filter icon to the single onClick(View), which tells them apart by id. unbind
 * nulls every field and removes both listeners. A missing required view makes binding throw at
 * once.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mc.developmentkit.views.SpringView;
import com.brisalia.guild.R;

public class MyDHJLActivity_ViewBinding<T extends MyDHJLActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131690230;

  /**
   * Kept so unbind can detach the filter icon's listener.
   */
  private View view2131690368;

  public MyDHJLActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tou = finder.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131690230 = view;
    // The debouncing listener ignores clicks that come before a re-enable task it posts to the
    // main thread has run, so a fast double tap does not open two popups or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.shuaixuan, "field 'shuaixuan' and method 'onClick'");
    target.shuaixuan = finder.castView(view, R.id.shuaixuan, "field 'shuaixuan'", ImageView.class);
    view2131690368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jifen = finder.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.jlListview = finder.findRequiredViewAsType(source, R.id.jl_listview, "field 'jlListview'", ListView.class);
    target.jlSpringview = finder.findRequiredViewAsType(source, R.id.jl_springview, "field 'jlSpringview'", SpringView.class);
    target.llError = finder.findRequiredViewAsType(source, R.id.llError, "field 'llError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tou = null;
    target.back = null;
    target.title = null;
    target.shuaixuan = null;
    target.jifen = null;
    target.jlListview = null;
    target.jlSpringview = null;
    target.llError = null;

    view2131690230.setOnClickListener(null);
    view2131690230 = null;
    view2131690368.setOnClickListener(null);
    view2131690368 = null;

    this.target = null;
  }
}
