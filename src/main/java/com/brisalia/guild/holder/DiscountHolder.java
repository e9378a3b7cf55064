/*
 * Fills one discounted-game row with the game's icon, shortened name, rating, size, features,
 * download count and discount label. Binding the views through ButterKnife in initView must happen
 * before refreshView, which only writes into those views; the row has no click handling of its
 * own.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

public class DiscountHolder extends BaseHolder<AppInfo> {
    @BindView(R.id.home_game_icon)
    FilletImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.home_game_ratingBar)
    RatingBar homeGameRatingBar;
    @BindView(R.id.game_size)
    TextView gameSize;
    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.home_game_zhekou)
    TextView homeGameZhekou;


    @Override
    protected void refreshView(AppInfo appInfo, int position, Activity activity) {
        MCUtils.fillImage(homeGameIcon, appInfo.iconurl);
        // The name is passed through Utils.getJieQu before display instead of being shown raw.
        String name = Utils.getJieQu(appInfo.name);
        homeGameName.setText(name);
        homeGameRatingBar.setRating(appInfo.rating);
        gameSize.setText(appInfo.size);
        jianjie.setText(appInfo.features);
        downNum.setText(appInfo.DownNum + "人下载");
        // The raw discount value gets the discount suffix appended, e.g. discount 8 displays as
        // "8折"; the download count likewise gets a people-downloaded suffix.
        homeGameZhekou.setText(appInfo.discount+"折");

    }

    @Override
    protected View initView() {
       View convertView = LinearLayout.inflate(x.app(), R.layout.holder_discount, null);
        ButterKnife.bind(this, convertView);
        convertView.setTag(this);
        return convertView;
    }

}
