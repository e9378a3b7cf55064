/*
 * Shows a web page in a WebView, taking the title and address from the launching intent's "name"
 * and "url" extras. When the address is missing or the page fails to load, showError hides the
 * WebView and shows the error layout with a message. The back view finishes the activity.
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

/**
 * 网页：官网（AboutUsActivity）、首页轮播图的链接（Home）。
 * 启动时传 "url" 与标题 "name"；没有地址或加载失败时显示提示。
 */
public class WebGuanWangActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_guanwang);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText(getIntent().getStringExtra("name"));
        String url = getIntent().getStringExtra("url");
        // An empty or absent address returns before JavaScript is enabled or any client is set, so
        // the WebView never loads anything.
        if (url == null || url.equals("")) {
            showError("暂无网页地址");
            return;
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // A load failure reported through this callback replaces the page with the error text,
        // which includes the description passed in.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError("网页加载失败：" + description);
            }
        });
        webview.loadUrl(url);
    }

    private void showError(String text) {
        webview.setVisibility(View.GONE);
        errorText.setText(text);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
