/*
 * Lists the friends the logged-in user invited, page by page, through a single handler. post sends
 * the token and limit to HttpCom.MyYaoqingURL. The reply handler uses limit to choose the path: it
 * replaces the list on page 1 and appends on any later page. Pull-down resets limit to 1, pull-up
 * increments it, and a first load runs once when the view is built.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SimpleHeader;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.MyYaoqingBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.MyYaoqingAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的邀请：登录用户邀请注册的好友（HttpCom.MyYaoqingURL，HttpUtils.DNSMyYaoqing），分页，下拉刷新、上拉加载
 */
public class MyInvitationActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    /**
     * Page just requested; handler reads it to choose between replacing and appending.
     */
    private int limit = 1;
    private final List<MyYaoqingBean> list = new ArrayList<>();
    private MyYaoqingAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_myinvitation);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("我的邀请");
        back.setVisibility(View.VISIBLE);
        adapter = new MyYaoqingAdapter(this);
        listView.setAdapter(adapter);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                limit = 1;
                post();
            }

            @Override
            public void onLoadmore() {
                // Raised before the request; handler lowers it again if that page fails or comes
                // back empty.
                limit++;
                post();
            }
        });
        springview.setHeader(new SimpleHeader(this));
        springview.setFooter(new SimpleFooter(this));
        post();
    }

    private void post() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            springview.onFinishFreshAndLoad();
            ToastUtil.showToast("请先登录");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", loginUser.token);
        map.put("p", limit + "");
        HttpCom.POST(handler, HttpCom.MyYaoqingURL, map, false);
    }

    /** 第一页换掉列表（没有记录时显示提示），后面的页接在后面（没有了就退回上一页） */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            // A failed request yields null just like an empty page; msg.what is checked again
            // below to pick the message.
            List<MyYaoqingBean> page = msg.what == 1 ? HttpUtils.DNSMyYaoqing(msg.obj.toString()) : null;
            // Later page. For example, with limit 2 and rows returned, the rows are appended. With
            // null, limit returns to 1 and a toast reports either the end of the list or a network
            // error.
            if (limit > 1) {
                if (page != null) {
                    list.addAll(page);
                    adapter.setList(list);
                } else {
                    limit--;
                    ToastUtil.showToast(msg.what == 1 ? "已经到底了~" : "网络异常");
                }
                // Returns here so the rows and empty state from earlier pages are left as they
                // are.
                return;
            }
            // First page: the old rows are dropped whether or not the request worked.
            list.clear();
            if (page != null) {
                list.addAll(page);
            }
            springview.setVisibility(page != null ? View.VISIBLE : View.GONE);
            errorLayout.setVisibility(page != null ? View.GONE : View.VISIBLE);
            // Set even when rows are shown, since errorLayout is hidden then. On failure it shows
            // the network message instead of the empty-list one.
            errorText.setText(msg.what == 1 ? "还没有邀请过好友哦~" : "网络异常");
            adapter.setList(list);
        }
    };

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
