/*
 * Shows one BangbiBean row: the layout is inflated and bound once, and each refresh writes the
 * item's name and yue.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalia.bean.BangbiBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

/**
 * 绑币记录条目：游戏名与该游戏的绑币余额
 */
public class BangBiHolder extends BaseHolder<BangbiBean> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.yue)
    TextView yue;

    @Override
    protected View initView() {
        View inflate = LinearLayout.inflate(x.app(), R.layout.holder_bangbi, null);
        // Assigns name and yue from this layout; a missing id fails here rather than later in
        // refreshView.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void refreshView(BangbiBean data, int position, Activity activity) {
        name.setText(data.name);
        yue.setText(data.yue);
    }
}
