/*
 * Shows a paged list of server entries fetched with status "1" in a ListView wrapped in a
 * pull-to-refresh SpringView. onCreateView binds the views, builds the adapter and listener, and
 * requests page 1, and that reply arrives on handler; a pull-down sends the same request again,
 * while a pull-up requests the next page, and that reply arrives on mhandler. Both handlers share
 * the page counter limit and the gameInfos list: handler rebuilds the list from page 1, and
 * mhandler appends and steps limit back when a page fails or comes back empty.
 */
package com.brisalia.guild.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.StartServerAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *   开服列表页面 (status 1)
 *
 * */

public class StartServerYKFragment extends Fragment {

    @BindView(R.id.kaifuList)
    ListView kaifuList;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;


    private StartServerAdapter startServerAdapter;
    /**
     * Number of the last page requested, starting at 1; onLoadmore raises it before sending, so it
     * already names the pending page.
     */
    private int limit = 1;

    /**
     * Holds every page shown so far; mhandler appends here and gives the adapter the whole list,
     * so page 1 reloads must clear it.
     */
    ArrayList<AppInfo> gameInfos = new ArrayList<AppInfo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_startserver_jijiang, null);
        ButterKnife.bind(this, inflate);
        // initview runs first because the reply handlers and gestures use the adapter and listener
        // it creates.
        initview();
        initdata();
        return inflate;
    }

    private void initview() {
        springview.setType(SpringView.Type.FOLLOW);
        // Through this listener, pull-down calls initdata and pull-up calls onLoadmore.
        springview.setListener(new JianTing());
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        startServerAdapter = new StartServerAdapter(getActivity());
        kaifuList.setAdapter(startServerAdapter);
    }

    private void initdata() {
        // If pages 1 to 4 were loaded, a refresh resets limit to 1, and the next pull-up asks for
        // p=2.
        limit = 1;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("status", "1");
        stringStringHashMap.put("p", limit + "");
        stringStringHashMap.put("version", "1");
        // The reply is handled by handler, which rebuilds the list instead of appending.
        HttpCom.POST(handler, "https://www.sample-games.example/app.php/Server/get_lists", stringStringHashMap, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in initview, so without a created view these calls are skipped.
        if (startServerAdapter != null) {
            startServerAdapter.start();
            startServerAdapter.State();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startServerAdapter != null) {
            // Counterpart of the start() call made in onResume.
            startServerAdapter.delete();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Called before the switch so the header or footer animation stops whatever the
            // outcome, even for an unknown what code.
            springview.onFinishFreshAndLoad();  // 刷新完毕

            switch (msg.what) {
                case 1:
                    // For what 1, obj holds the reply body; a null parse result counts as no
                    // entries.
                    ArrayList<AppInfo> dnsJiJiang = HttpUtils.DNSJiJiang(msg.obj.toString());
                    if (dnsJiJiang != null) {
                        springview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // Clearing first leaves gameInfos holding page 1 only, so load-more pages
                        // follow it and not older items.
                        gameInfos.clear();
                        gameInfos.addAll(dnsJiJiang);
                        startServerAdapter.setList(dnsJiJiang);
                    } else {
                        springview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无即将开服信息");
                    }
                    break;
                case 2:
                    // For what 2, the list is hidden and the error panel shows the network-error
                    // text.
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");

                    break;
            }
        }
    };

    /**
     * Handles load-more pages. A failure (what == 2) just ends the footer animation and steps the
     * page back, so the next pull asks for it again.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();  // 刷新完毕

            switch (msg.what) {
                case 1:
                    ArrayList<AppInfo> dnsJiJiang = HttpUtils.DNSJiJiang(msg.obj.toString());
                    if (dnsJiJiang != null) {
                        // Handing the adapter the accumulated list keeps earlier pages visible; 10
                        // rows from page 1 and 10 from page 2 make 20.
                        gameInfos.addAll(dnsJiJiang);
                        startServerAdapter.setList(gameInfos);
                    } else {
                        // A null page means the end of the list has been reached, and the shown
                        // items are kept; the page steps back.
                        limit = limit - 1;
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    // For example, a failed request for p=4 leaves limit at 3.
                    limit = limit - 1;
                    break;
            }
        }
    };

    /**
     * Handles both SpringView gestures and changes the outer fragment's limit, so refresh and
     * load-more use one shared page counter.
     */
    class JianTing implements SpringView.OnFreshListener {
        @Override
        public void onRefresh() {   //   刷新
            initdata();
        }

        @Override
        public void onLoadmore() {   // 加载更多
            // Raised before sending so the page requested is one past the last one shown.
            limit = limit + 1;
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("status", "1");
            stringStringHashMap.put("p", limit + "");
            stringStringHashMap.put("version", "1");
            // Same endpoint and fields as initdata apart from p, but the reply goes to mhandler,
            // which appends it.
            HttpCom.POST(mhandler, "https://www.sample-games.example/app.php/Server/get_lists", stringStringHashMap, false);
        }
    }
}
