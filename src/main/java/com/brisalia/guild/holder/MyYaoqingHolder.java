/*
 * Shows one MyYaoqingBean invite row. The layout is inflated once and its three text views are
 * found by id; each refresh writes account, the formatted time and qian.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.bean.MyYaoqingBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

/**
 * 我的邀请的一行：好友账号、邀请日期、从该好友得到的平台币
 */
public class MyYaoqingHolder extends BaseHolder<MyYaoqingBean> {
    private TextView account;
    private TextView time;
    private TextView qian;

    @Override
    protected View initView() {
        View view = LinearLayout.inflate(x.app(), R.layout.holder_yaoqing, null);
        account = (TextView) view.findViewById(R.id.account);
        time = (TextView) view.findViewById(R.id.time);
        qian = (TextView) view.findViewById(R.id.qian);
        return view;
    }

    @Override
    protected void refreshView(MyYaoqingBean data, int position, Activity activity) {
        account.setText(data.account);
        time.setText(MCUtils.getDataYMD(data.time));
        // Example: a qian of 15 is shown as 15平台币; the suffix is appended to the value as it
        // stands.
        qian.setText(data.qian + "平台币");
    }
}
