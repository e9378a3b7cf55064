/*
 * Shows one InformationBean in the article list. The row layout is inflated once and its four
 * views are found by id; each refresh then loads the cover image and sets the title, introduce and
 * time text.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.bean.InformationBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

/**
 * 文章列表的一行：封面、标题、简介、发布日期
 */
public class InformationHolder extends BaseHolder<InformationBean> {
    private ImageView icon;
    private TextView title;
    private TextView introduce;
    private TextView time;

    @Override
    protected View initView() {
        View view = LinearLayout.inflate(x.app(), R.layout.holder_information, null);
        icon = (ImageView) view.findViewById(R.id.information_icon);
        title = (TextView) view.findViewById(R.id.information_title);
        introduce = (TextView) view.findViewById(R.id.information_introduce);
        time = (TextView) view.findViewById(R.id.information_time);
        return view;
    }

    @Override
    protected void refreshView(InformationBean data, int position, Activity activity) {
        MCUtils.fillImage(icon, data.icon);
        title.setText(data.title);
        introduce.setText(data.introduce);
        time.setText(data.time);
    }
}
