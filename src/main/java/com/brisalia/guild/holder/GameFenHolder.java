/*
 * Draws one game-category row: the icon through MCUtils.fillImage, the category name, and a count
 * line in which only the number is coloured. initView inflates and binds the row once, and
 * refreshView reuses it for each GameFenleiBean.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.bean.GameFenleiBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

public class GameFenHolder extends BaseHolder<GameFenleiBean> {
    @BindView(R.id.game_icon)
    FilletImageView gameIcon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;

    @Override
    protected void refreshView(GameFenleiBean data, int position, Activity activity) {
        MCUtils.fillImage(gameIcon, data.icon);
        name.setText(data.name);
        String t="共"+data.num+"款";
        int start = t.indexOf("共");
        int end = start + t.length();
        SpannableStringBuilder builder=new SpannableStringBuilder(t);
        // For data.num = 12, t is "共12款" with length 4, so start is 0 and end is 4. The span then
        // covers indexes 1 to 3 and colours just "12", while the first and last characters keep
        // the default colour.
        builder.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.zi_lan)), start+1, end-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        num.setText(builder);
    }

    @Override
    protected View initView() {
        View holder= LinearLayout.inflate(x.app(), R.layout.holder_game_fen,null);
        // Binding must follow the inflate so that the annotated fields point into this row before
        // refreshView uses them.
        ButterKnife.bind(this,holder);
        holder.setTag(this);
        return holder;
    }
}
