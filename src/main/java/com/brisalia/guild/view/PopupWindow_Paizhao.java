/*
 * Bottom popup for choosing a new avatar. The constructor inflates the layout and binds the three
 * text items. It hands the camera and album taps to the caller's listener, while cancel only
 * closes the popup. The content is then shown full width at its own height with a bottom slide
 * animation.
 */
package com.brisalia.guild.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalia.guild.R;

/**
 * 换头像的底部弹窗：拍照、从相册选、取消。拍照与相册交给调用方的 itemsOnClick（EditActivity 按 id 区分）。
 */
public class PopupWindow_Paizhao extends PopupWindow {
    @BindView(R.id.paizhao)
    TextView paizhao;
    @BindView(R.id.xiangce)
    TextView xiangce;
    @BindView(R.id.cancel)
    TextView cancel;

    public PopupWindow_Paizhao(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_paizhao, null);
        // Binding must come before the listeners are set, because the fields are filled only here.
        ButterKnife.bind(this, menuView);
        paizhao.setOnClickListener(itemsOnClick);
        xiangce.setOnClickListener(itemsOnClick);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
