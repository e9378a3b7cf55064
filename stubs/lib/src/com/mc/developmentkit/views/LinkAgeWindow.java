// Stand-in for the kit's LinkAgeWindow: a popup list under an anchor view; picking an item
// closes it and hands the item's name and id to the LinkAgeListener.
package com.mc.developmentkit.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mc.developmentkit.bean.LinkAgeInfo;
import com.mc.developmentkit.callback.LinkAgeListener;

import java.util.List;

public class LinkAgeWindow {
    public PopupWindow popupWindow;
    private final Activity activity;

    public LinkAgeWindow(Activity activity) {
        this.activity = activity;
    }

    public void showPop(int width, int height, View anchor, final List<LinkAgeInfo> infos, final LinkAgeListener listener, boolean focusable) {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<LinkAgeInfo>(activity, android.R.layout.simple_list_item_1, infos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                text.setText(infos.get(position).name);
                text.setTextColor(Color.DKGRAY);
                return text;
            }
        });
        final PopupWindow pop = new PopupWindow(list, width, height, focusable);
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pop.setOutsideTouchable(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            pop.dismiss();
            listener.checkedResult(infos.get(position).name, infos.get(position).id);
        });
        popupWindow = pop;
        pop.showAsDropDown(anchor);
    }
}
