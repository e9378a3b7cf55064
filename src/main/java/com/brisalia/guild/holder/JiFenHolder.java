/*
 * Shows one JiFenBean record in a mode fixed per holder. huoqu rows show the name with a plus
 * before jifen; other rows add the x-prefixed shu and a minus. time uses the pattern yyyy-MM-dd
 * HH:mm.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.bean.JiFenBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

/**
 * 积分记录条目：获得的（名称、+积分）或花掉的（商品、数量、-积分），带时间
 */
public class JiFenHolder extends BaseHolder<JiFenBean> {
    private final boolean huoqu;
    private TextView name;
    private TextView shu;
    private TextView jifen;
    private TextView time;

    /**
     * huoqu is assigned only after the base constructor has already run initView, so initView must
     * not read it.
     */
    public JiFenHolder(boolean huoqu) {
        this.huoqu = huoqu;
    }

    @Override
    protected View initView() {
        View inflate = LinearLayout.inflate(x.app(), R.layout.holder_jifen, null);
        name = (TextView) inflate.findViewById(R.id.name);
        shu = (TextView) inflate.findViewById(R.id.shu);
        jifen = (TextView) inflate.findViewById(R.id.jifen);
        time = (TextView) inflate.findViewById(R.id.time);
        return inflate;
    }

    @Override
    protected void refreshView(JiFenBean data, int position, Activity activity) {
        name.setText(data.name);
        // Example: huoqu false, shu 3 and jifen 20 give x3 and -20; huoqu true gives an empty
        // count and +20.
        shu.setText(huoqu ? "" : "x" + data.shu);
        jifen.setText((huoqu ? "+" : "-") + data.jifen);
        time.setText(MCUtils.getData(data.time, "yyyy-MM-dd HH:mm"));
    }
}
