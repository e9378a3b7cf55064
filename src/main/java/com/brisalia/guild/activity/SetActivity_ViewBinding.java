/*
 * Looks up each view that SetActivity declares with @BindView, casts it to the field's type, and
 * routes the six clickable rows to the activity's onClick through debouncing listeners. The
 * constructor does all binding at once. unbind reverses it by nulling every field, detaching each
 * listener and dropping the target, and a second unbind throws. Each view field with a number in
 * its name keeps one clickable view, so its listener can be removed later.
 */
package com.brisalia.guild.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;
import com.brisalia.guild.view.SwitchButton;
import com.brisalia.guild.view.WaveView;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  /**
   * Null after unbind, and checked there to detect bindings that were already cleared.
   */
  protected T target;

  /**
   * Keeps the view found for R.id.back so unbind can detach its listener; the fields below do the
   * same for the other clickable rows.
   */
  private View view2131690230;

  private View view2131689885;

  private View view2131690419;

  private View view2131690025;

  private View view2131690424;

  private View view2131690278;

  public SetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that error.
    target.wave = finder.findRequiredViewAsType(source, R.id.wave, "field 'wave'", WaveView.class);
    target.tou = finder.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    target.setting = finder.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.toubu = finder.findRequiredViewAsType(source, R.id.toubu, "field 'toubu'", RelativeLayout.class);
    target.wangluo = finder.findRequiredViewAsType(source, R.id.wangluo, "field 'wangluo'", SwitchButton.class);
    // A clickable view is looked up once and kept in a local, so the same view gets both the field
    // cast and the click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131690230 = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one has been
    // handled, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row calls the same onClick, which switches on the view's id.
        target.onClick(p0);
      }
    });
    target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", SwitchButton.class);
    target.anzhuang = finder.findRequiredViewAsType(source, R.id.anzhuang, "field 'anzhuang'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'", RelativeLayout.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qingli, "field 'qingli' and method 'onClick'");
    target.qingli = finder.castView(view, R.id.qingli, "field 'qingli'", RelativeLayout.class);
    view2131690419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banben = finder.findRequiredViewAsType(source, R.id.banben, "field 'banben'", TextView.class);
    view = finder.findRequiredView(source, R.id.version, "field 'version' and method 'onClick'");
    target.version = finder.castView(view, R.id.version, "field 'version'", RelativeLayout.class);
    view2131690025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'", RelativeLayout.class);
    view2131690424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tuichu, "field 'tuichu' and method 'onClick'");
    target.tuichu = finder.castView(view, R.id.tuichu, "field 'tuichu'", RelativeLayout.class);
    view2131690278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.news = finder.findRequiredViewAsType(source, R.id.news, "field 'news'", ImageView.class);
    target.zhazha = finder.findRequiredViewAsType(source, R.id.zhazha, "field 'zhazha'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.wave = null;
    target.tou = null;
    target.setting = null;
    target.toubu = null;
    target.wangluo = null;
    target.back = null;
    target.delete = null;
    target.anzhuang = null;
    target.share = null;
    target.qingli = null;
    target.banben = null;
    target.version = null;
    target.aboutUs = null;
    target.tuichu = null;
    target.news = null;
    target.zhazha = null;

    // Each listener is removed before its stored view is dropped, so the view can no longer reach
    // the target through onClick.
    view2131690230.setOnClickListener(null);
    view2131690230 = null;
    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131690419.setOnClickListener(null);
    view2131690419 = null;
    view2131690025.setOnClickListener(null);
    view2131690025 = null;
    view2131690424.setOnClickListener(null);
    view2131690424 = null;
    view2131690278.setOnClickListener(null);
    view2131690278 = null;

    this.target = null;
  }
}
