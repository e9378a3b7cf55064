/*
 * Fills the fragment's list, refresh container and empty-state views from the inflated layout, and
 * sets them back to null in unbind. No click handlers are wired here.
 */
package com.brisalia.guild.Fragment.my;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mc.developmentkit.views.SpringView;
import com.brisalia.guild.R;

public class JiFenHuoquFragment_ViewBinding<T extends JiFenHuoquFragment>
    implements Unbinder {
  protected T target;

  public JiFenHuoquFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view is of another type.
    target.jfListview = finder.findRequiredViewAsType(source, R.id.jf_listview, "field 'jfListview'", ListView.class);
    target.jfSpringview = finder.findRequiredViewAsType(source, R.id.jf_springview, "field 'jfSpringview'", SpringView.class);
    target.errorText = finder.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jfListview = null;
    target.jfSpringview = null;
    target.errorText = null;
    target.errorLayout = null;

    this.target = null;
  }
}
