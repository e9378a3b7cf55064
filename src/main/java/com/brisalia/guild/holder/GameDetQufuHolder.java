/*
 * Fills one row of a game's server-opening list from a StartFuBean: the server name, a status
 * label whose text and colour follow the flag from Utils.getFu, the date from MCUtils.getDataYMD
 * and the hour and minute from getDataHM. initView inflates the row once and binds its four text
 * views, and refreshView rewrites them for each bean.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.StartFuBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

//游戏详情开服列表
public class GameDetQufuHolder extends BaseHolder<StartFuBean> {
    @BindView(R.id.time_shi)
    TextView timeShi;
    @BindView(R.id.time_nyr)
    TextView timeNyr;
    @BindView(R.id.qufu)
    TextView qufu;
    @BindView(R.id.zhuangtai)
    TextView zhuangtai;

    @Override
    protected void refreshView(StartFuBean data, int position, Activity activity) {
        qufu.setText(data.qu);
        // The label text and its colour both come from this one flag, so the two branches must
        // change together.
        boolean fu = Utils.getFu(data.time);
        if (fu){
            zhuangtai.setText("已开服");
            zhuangtai.setTextColor(x.app().getResources().getColor(R.color.dialog_title));
        }else{
            zhuangtai.setText("即将开服");
            zhuangtai.setTextColor(x.app().getResources().getColor(R.color.zi_lan));
        }
        String dataYMD = MCUtils.getDataYMD(data.time);
        timeNyr.setText(dataYMD);
        String dataHM = getDataHM(data.time);
        timeShi.setText(dataHM);

    }

    @Override
    protected View initView() {
        View holder= LinearLayout.inflate(x.app(), R.layout.holder_gamedet_qufu,null);
        ButterKnife.bind(this,holder);
        holder.setTag(this);
        return holder;
    }

    /**
     * Turns a Unix time in seconds, given as decimal text, into HH:mm in the device's default time
     * zone. For example, "3600" becomes 3 600 000 ms, which shows as 01:00 under UTC or 09:00
     * under UTC+8. tim must be non-null: an empty string returns an empty string, and non-numeric
     * text makes Long.parseLong throw NumberFormatException.
     */
    public static String getDataHM(String tim){
        String res="";
        if (!tim.equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            long lcc = Long.parseLong(tim);
            Date date = new Date(lcc * 1000);
            res = simpleDateFormat.format(date);
        }
        return res;
    }
}
