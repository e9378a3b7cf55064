/*
 * Lists the gift codes the logged-in user has received, page by page, with two handlers splitting
 * the work: handler takes a first-page reply and replaces the list, while mhandler takes a later
 * page and appends to it. post sends the token and the current limit to HttpCom.MyGiftURL and
 * routes the reply to whichever handler it is given. Pull-down and initAndReflsh reset limit to 1;
 * pull-up increments limit before posting. The list field is the adapter's backing data for both
 * handlers.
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
import com.brisalia.bean.GiftInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.MyGiftAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的礼包：登录用户领过的礼包（激活码），分页，下拉刷新、上拉加载；每条可复制激活码、删除记录（MyGiftHolder）
 */
public class MyGiftActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Current page number. It is incremented before a load-more request and decremented when that
     * request fails or returns nothing, so the next pull-up retries the same page.
     */
    private int limit = 1;
    List<GiftInfo> list = new ArrayList<>();
    private MyGiftAdapter myGiftAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mygift);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("我的礼包");
        back.setVisibility(View.VISIBLE);
        myGiftAdapter = new MyGiftAdapter(this);
        listView.setAdapter(myGiftAdapter);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initAndReflsh();
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request so post sends the next page number, for example 2
                // after 1.
                limit++;
                post(mhandler);
            }
        });
        springview.setHeader(new SimpleHeader(this));
        springview.setFooter(new SimpleFooter(this));
        // The first load happens once, when the view is set up; onResume does not reload.
        initAndReflsh();
    }

    /** 重新读第一页（删除一条记录后 MyGiftHolder 也调它） */
    public void initAndReflsh() {
        limit = 1;
        post(handler);
    }

    /**
     * Takes the handler that should receive the reply, so one request path serves both the replace
     * and the append cases.
     */
    private void post(Handler to) {
        UserInfo loginUser = Utils.getLoginUser();
        // With no login, the spinner is stopped and no request is sent; limit is left as the
        // caller set it.
        if (loginUser == null) {
            springview.onFinishFreshAndLoad();
            ToastUtil.showToast("请先登录");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", loginUser.token);
        map.put("p", limit + "");
        HttpCom.POST(to, HttpCom.MyGiftURL, map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<GiftInfo> giftInfos = HttpUtils.DNSGiftJL(msg.obj.toString());
                    // Cleared before the result is checked, so an empty first page wipes old rows
                    // instead of keeping them.
                    list.clear();
                    if (giftInfos != null) {
                        springview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        list.addAll(giftInfos);
                    } else {
                        springview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("还没有领取过礼包哦~");
                    }
                    // The adapter is refreshed in both branches so it reflects the cleared or
                    // refilled list.
                    myGiftAdapter.setList(list);
                    break;
                case 2:
                    // A network failure on the first page hides the list even if rows from an
                    // earlier load are still held.
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<GiftInfo> giftInfos = HttpUtils.DNSGiftJL(msg.obj.toString());
                    if (giftInfos != null) {
                        list.addAll(giftInfos);
                        myGiftAdapter.setList(list);
                    } else {
                        // Steps limit back so the next pull-up asks for the same page again. For
                        // example, limit 3 returns to 2 and the next pull-up requests 3 once more.
                        limit--;
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    // Same rollback on a network failure; the rows already shown stay.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
