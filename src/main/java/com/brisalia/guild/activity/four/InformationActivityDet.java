/*
 * Shows an article page in a WebView and lets the reader share it. onCreate reads the serialized
 * InformationBean from the "info" extra and the header text from the "title" extra. initView then
 * loads the article URL, and initData installs the WebViewClient that stays in effect. A share tap
 * by a logged-in user with an article present posts the article id to the share-info endpoint. The
 * reply arrives in khandler, which opens ShareActivity or shows a failure toast; without a login
 * user or article the tap opens LoginActivity instead.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.InformationBean;
import com.brisalia.bean.ShareInfo;
import com.brisalia.guild.R;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

//文章详情
public class InformationActivityDet extends FragmentActivity {
    @BindView(R.id.tou1)
    ImageView tou1;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;@BindView(R.id.share)
    ImageView share;
    @BindView(R.id.con)
    RelativeLayout con;
    /**
     * Article passed in by the caller; its url feeds the WebView and its id the share request.
     */
    private InformationBean info;
    @BindView(R.id.information_webview)
    WebView informationWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_det);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou1);

       // Must run before initView, which reads info.url.
       info= (InformationBean) getIntent().getSerializableExtra("info");
       title.setText(getIntent().getStringExtra("title"));

        // Both header buttons are shown for every article.
        back.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        initView();
        initData();
    }

    private void initView() {
        WebSettings webSettings = informationWebview.getSettings();
        // 设置此属性，可任意比例缩放。
        webSettings.setUseWideViewPort(true);

        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);

        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Loading begins here; links the page follows are then routed through the client set on
        // the WebView.
        informationWebview.loadUrl(info.url);
        informationWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 当点击网页上的超链接时,跳到新的页面,仍在此页面显示
                return true;
            }
        });
    }

    private void initData() {
        // A WebView holds one client, so this one replaces the client set in initView; it keeps
        // link navigation inside this view and leaves page start, finish and error to the default
        // handling.
        informationWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 当点击网页上的超链接时,跳到新的页面,仍在此页面显示
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }


    /**
     * Receives the share-info reply; what == 1 carries the raw response in obj, and any other
     * message is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler khandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null result from DNSShare is treated as a failed share.
                    ShareInfo bena=HttpUtils.DNSShare(msg.obj.toString());
                    if (bena!=null) {
                        Intent intent=new Intent(InformationActivityDet.this,ShareActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("shareInfo",bena);
                        intent.putExtras(bundle);
                        // The integer 3 under "name" is passed through for ShareActivity to read.
                        intent.putExtra("name",3);
                        startActivity(intent);
                    }else {
                        ToastUtil.showToast("分享失败");
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.back, R.id.share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.share://分享
                // Both a login user and an article are required; if either is missing the tap
                // opens LoginActivity, even when only the article is absent.
                if (Utils.getLoginUser()!=null && info!=null) {
                    Share();
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Sends the article id as a string form field; the reply is delivered to khandler.
     */
    private void Share() {
        HashMap<String,String > map=new HashMap<String,String>();
        map.put("article_id", ""+info.id);
        String url="https://www.api-host.example/app.php/Article/get_share_info";
        HttpCom.POST(khandler, url, map, false);
    }
}
