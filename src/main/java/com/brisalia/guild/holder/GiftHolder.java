/*
 * Shows one gift-pack row and opens its gift list on tap. refreshView writes the icon, the name
 * after Utils.getJieQu, the count and the description, and keeps the bean and activity in fields.
 * The look button's click handler reads those fields to start GiftListActivity, so refreshView
 * must run before the button is used.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.GiftInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.GiftListActivity;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

public class GiftHolder extends BaseHolder<GiftInfo> {
    @BindView(R.id.gift_icon)
    FilletImageView giftIcon;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.gift_num)
    TextView giftNum;
    @BindView(R.id.jieshao)
    TextView jieshao;
    @BindView(R.id.look)
    TextView look;
    /**
     * Bean of the row currently shown; onClick sends its id and name.
     */
    private GiftInfo giftInfo;
    private Activity activity;

    @Override
    protected void refreshView(GiftInfo data, int position,Activity activity) {
        this.giftInfo=data;
        this.activity=activity;
        look.setText("查看");

        Utils.Fill(giftIcon,data.icon);
        String giftname = Utils.getJieQu(data.giftbag_name);
        giftName.setText(giftname);
        giftNum.setText(data.num+"种");
        jieshao.setText(data.jieshao);
    }

    @Override
    protected View initView() {
        View holder= LinearLayout.inflate(x.app(), R.layout.holder_gift,null);
        ButterKnife.bind(this,holder);
        // Storing the holder as the view's tag lets code that has only the view get back to this
        // holder.
        holder.setTag(this);
        return holder;
    }

    @OnClick(R.id.look)
    public void onClick() {
        Intent intent=new Intent(activity, GiftListActivity.class);
        // The numeric id goes out as a string under "id", built by concatenation, and the raw,
        // untrimmed gift name goes out under "name".
        intent.putExtra("id",""+giftInfo.id);
        intent.putExtra("name",giftInfo.giftbag_name);
        activity.startActivity(intent);
    }
}
