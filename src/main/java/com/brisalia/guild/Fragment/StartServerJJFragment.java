/*
 * Shows a paged list of server entries fetched with status "2" in a ListView wrapped in a
 * pull-to-refresh SpringView. onCreateView binds the views, builds the adapter and listener, then
 * requests page 1, and that reply lands on handler; pulling down repeats the request, and pulling
 * up asks for the next page, whose reply lands on mhandler. Both handlers share the page counter
 * limit and the gameInfos list: handler replaces the list from page 1, while mhandler appends to
 * it and steps limit back when a page fails or comes back empty.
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
 *   即将开服页面
 *
 * */

public class StartServerJJFragment extends Fragment {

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
     * already names the page in flight.
     */
    private int limit = 1;

    /**
     * Holds every page shown so far; mhandler appends to it and hands the whole list to the
     * adapter, so it is cleared whenever page 1 is reloaded.
     */
    ArrayList<AppInfo> gameInfos = new ArrayList<AppInfo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_startserver_jijiang, null);
        ButterKnife.bind(this, inflate);
        // initview has to run first because it creates the adapter and listener that the reply
        // handlers and gestures rely on.
        initview();
        initdata();
        return inflate;
    }

    private void initview() {
        springview.setType(SpringView.Type.FOLLOW);
        // Pull-down goes to initdata and pull-up goes to onLoadmore through this listener.
        springview.setListener(new JianTing());
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        startServerAdapter = new StartServerAdapter(getActivity());
        kaifuList.setAdapter(startServerAdapter);

    }

    private void initdata() {
        // After pages 1 to 3 were loaded, a refresh sets limit back to 1, so the next pull-up
        // sends p=2 again.
        limit = 1;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("status", "2");
        stringStringHashMap.put("p", limit + "");
        stringStringHashMap.put("version", "1");
        // The reply goes to handler, which replaces the list instead of appending.
        HttpCom.POST(handler, "https://www.sample-games.example/app.php/Server/get_lists", stringStringHashMap, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after initview has run, so the guard skips these calls if the
        // view was never created.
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
            // Placed before the switch, so the header or footer animation stops on every outcome,
            // including unknown what codes.
            springview.onFinishFreshAndLoad();  // 刷新完毕

            switch (msg.what) {
                case 1:
                    // For what 1, obj carries the reply body; a null result from the parser counts
                    // as no entries.
                    ArrayList<AppInfo> dnsJiJiang = HttpUtils.DNSJiJiang(msg.obj.toString());
                    if (dnsJiJiang != null) {
                        springview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // Clearing first keeps gameInfos equal to page 1 alone, so later pages are
                        // appended after it and not after stale items.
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
     * Handles load-more pages only. A failure (what == 2) just ends the footer animation and steps
     * the page back, so the next pull asks for it again; the list stays visible.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();  // 刷新完毕

            switch (msg.what) {
                case 1:
                    ArrayList<AppInfo> dnsJiJiang = HttpUtils.DNSJiJiang(msg.obj.toString());
                    if (dnsJiJiang != null) {
                        // Passing the whole accumulated list keeps earlier pages in view; 10 items
                        // from page 1 plus 10 from page 2 give 20 rows.
                        gameInfos.addAll(dnsJiJiang);
                        startServerAdapter.setList(gameInfos);
                    } else {
                        // A null page means there is nothing more to load. The current list stays
                        // as it is, and the page steps back.
                        limit = limit - 1;
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    // For example, a failed request for p=3 leaves limit at 2.
                    limit = limit - 1;
                    break;
            }
        }
    };

    /**
     * Serves both SpringView gestures and writes the outer fragment's limit, so refresh and
     * load-more share one page counter.
     */
    class JianTing implements SpringView.OnFreshListener {
        @Override
        public void onRefresh() {   //   刷新
            initdata();
        }

        @Override
        public void onLoadmore() {   // 加载更多
            // Raised before the request so the page sent is one past the last one shown.
            limit = limit + 1;
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("status", "2");
            stringStringHashMap.put("p", limit + "");
            stringStringHashMap.put("version", "1");
            // Uses the same endpoint and fields as initdata except p, but sends the reply to
            // mhandler so it is appended instead of replacing.
            HttpCom.POST(mhandler, "https://www.sample-games.example/app.php/Server/get_lists", stringStringHashMap, false);
        }
    }
}
