/*
 * Fills ModifySexActivity's six view fields and connects back and Save to its onClick(View).
 * unbind nulls the fields, detaches both listeners and clears the target, so a second call throws.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brisalia.guild.R;

public class ModifySexActivity_ViewBinding<T extends ModifySexActivity> implements Unbinder {
  protected T target;

  /**
   * backView and saveView are held only so unbind can remove their listeners.
   */
  private View backView;

  private View saveView;

  public ModifySexActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tou = finder.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both back and Save pass the clicked view to onClick(View), which tells them apart by id.
        target.onClick(p0);
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // nan and nv get no listeners; the activity reads their checked state when initView presets
    // them and when Save builds the request.
    target.nan = finder.findRequiredViewAsType(source, R.id.nan, "field 'nan'", RadioButton.class);
    target.nv = finder.findRequiredViewAsType(source, R.id.nv, "field 'nv'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.Save, "field 'Save' and method 'onClick'");
    target.Save = finder.castView(view, R.id.Save, "field 'Save'", TextView.class);
    saveView = view;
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
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tou = null;
    target.back = null;
    target.title = null;
    target.nan = null;
    target.nv = null;
    target.Save = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
