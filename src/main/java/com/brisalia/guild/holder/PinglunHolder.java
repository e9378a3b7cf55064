/*
 * Binds one user comment to a row: avatar, name, time formatted as yyyy-MM-dd HH:mm, and the text.
 * The text is set in two views: context, which is clipped to four lines once layout shows more,
 * and contextMore, which keeps it whole. The button toggles between the two views, and isShow
 * records which one is showing; refreshView does not reset isShow or the views' visibility.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.Tools.GlideRoundImage;
import com.brisalia.bean.PinglunBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.x;

public class PinglunHolder extends BaseHolder<PinglunBean> {

    /**
     * True while the full text view is showing; flipped only by the button.
     */
    private Boolean isShow = false;

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.context_more)
    TextView contextMore;
    @BindView(R.id.btn_more)
    TextView btnMore;
    private Boolean measuring =false;

    @Override
    protected void refreshView(PinglunBean data, int pos, Activity act) {
        // With a null or empty icon URL nothing is loaded, so the ImageView keeps its previous
        // image.
        if (data.icon != null && !data.icon.equals("")) {
            Glide.with(x.app())
                    .load(data.icon)
                    .transform(new GlideRoundImage(x.app()))
                    .into(icon);
        }
        name.setText(data.name);
        time.setText(MCUtils.getData(data.time, "yyyy-MM-dd HH:mm"));
        context.setText(data.conte);

        // Full copy shown in place of context when expanded.
        contextMore.setText(data.conte);


        // The line count is known only after layout, hence post, and is taken unclipped for each
        // comment bound; measuring keeps one measure pending, which reads the row's comment then.
        context.setMaxLines(Integer.MAX_VALUE);
        if (!measuring) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    measuring = false;
                    // A six-line comment becomes four lines ending in an ellipsis with the button
                    // shown; four lines or fewer hide the button.
                    if (context.getLineCount() > 4) {
                        context.setMaxLines(4);
                        context.setEllipsize(TextUtils.TruncateAt.END);
                        btnMore.setVisibility(View.VISIBLE);
                    } else {

                        btnMore.setVisibility(View.GONE);
                    }
                }
            });
            measuring = true;
        }
        // Expanding swaps the visible views rather than lifting the line limit, so context keeps
        // its four-line clip.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShow) {
                    isShow = true;
                    context.setVisibility(View.GONE);
                    contextMore.setVisibility(View.VISIBLE);
                    btnMore.setText("收起全文");
                } else {
                    isShow = false;
                    context.setVisibility(View.VISIBLE);
                    contextMore.setVisibility(View.GONE);
                    btnMore.setText("展开全文");

                }
            }
        });

    }

    @Override
    protected View initView() {
        View inflate = LinearLayout.inflate(x.app(), R.layout.holder_pinglun, null);
        ButterKnife.bind(this, inflate);
        inflate.setTag(this);
        return inflate;
    }
}
