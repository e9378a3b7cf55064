/*
 * Binds the four annotated view fields of JiFenShiYongFragment. The constructor looks each one up
 * by id in the source and casts it to the field's type, and unbind sets them all to null.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, so the layout must
 * contain all four ids. A second unbind throws, because target is cleared by the first.
 */
package com.brisalia.guild.Fragment.my;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mc.developmentkit.views.SpringView;
import com.brisalia.guild.R;

public class JiFenShiYongFragment_ViewBinding<T extends JiFenShiYongFragment> implements Unbinder {
  protected T target;

  public JiFenShiYongFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.jfListview = finder.findRequiredViewAsType(source, R.id.jf_listview, "field 'jfListview'", ListView.class);
    target.jfSpringview = finder.findRequiredViewAsType(source, R.id.jf_springview, "field 'jfSpringview'", SpringView.class);
    target.errorText = finder.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jfListview = null;
    target.jfSpringview = null;
    target.errorText = null;
    target.errorLayout = null;

    this.target = null;
  }
}
