/*
 * Shows the user agreement page at HttpCom.XieYi in a WebView under a fixed title; the back view
 * finishes the activity.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;

/**
 * 用户协议：注册页（账号、手机）打开，网页显示 HttpCom.XieYi。
 */
public class XieYiActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public void initView() {
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("用户协议");
        back.setVisibility(View.VISIBLE);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser. JavaScript stays off because it is never enabled
        // here.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(HttpCom.XieYi);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
