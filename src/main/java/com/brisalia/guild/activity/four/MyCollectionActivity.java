/*
 * Shows the logged-in user's collected games as a paged list. load(p) records the requested page
 * in limit and posts the token and page to HttpCom.SCURL. handler parses the reply with
 * HttpUtils.DNSSC, replacing the rows for page 1 and appending them for later pages. Pull-down
 * refresh asks for page 1, pull-up asks for limit + 1, and onResume reloads page 1 every time the
 * screen comes back. The shared games list backs the adapter and the item-click lookup, and
 * whether it is empty decides if the list or the error layout is shown.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SimpleHeader;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.FenGameAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏（“我的”页，已登录）：收藏过的游戏（Game/my_collect_game，DNSSC），每行可下载，点一行进游戏详情；
 * 每次回到这页都重新取第一页（在详情里取消的收藏随之消失）；下拉刷新、上拉加载下一页。
 */
public class MyCollectionActivity extends BaseFragmentActivity {
    private ListView listview;
    private SpringView springview;
    private View errorLayout;
    private FenGameAdapter adapter;
    /**
     * Holds every loaded row in page order. The adapter is given this same list, and item clicks
     * index into it by position.
     */
    private final ArrayList<AppInfo> games = new ArrayList<>();
    /**
     * Last page requested, starting at 1. load sets it before the request so handler can tell a
     * first-page reply from a later one, and handler steps it back by one when a later page comes
     * back empty.
     */
    private int limit = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mycollection);
        Utils.initActionBarPosition(this, findViewById(R.id.tou));
        ((TextView) findViewById(R.id.title)).setText("我的收藏");
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        springview = (SpringView) findViewById(R.id.springview);
        errorLayout = findViewById(R.id.error_layout);
        adapter = new FenGameAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCollectionActivity.this, GameDetActivity.class);
                // String concatenation turns the id into text for the extra.
                intent.putExtra("id", games.get(position).id + "");
                startActivity(intent);
            }
        });
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new SimpleHeader(this));
        springview.setFooter(new SimpleFooter(this));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadmore() {
                // Asks for the page after the last one requested: with limit 2 this loads page 3,
                // and load sets limit to 3 before the reply arrives.
                load(limit + 1);
            }
        });
    }

    private void load(int p) {
        // Set before posting, so the reply is read against the page that was just requested.
        limit = p;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        map.put("p", "" + p);
        map.put("version", "1");
        HttpCom.POST(handler, HttpCom.SCURL, map, false);
    }

    /** 第一页没有游戏时显示“暂无收藏游戏”，后面的页没有时提示到底 */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the header or footer animation first, whatever the result.
            springview.onFinishFreshAndLoad();
            // Parses only on success (what == 1); a null result is then treated as a page with no
            // games.
            ArrayList<AppInfo> list = msg.what == 1 ? HttpUtils.DNSSC(msg.obj.toString()) : null;
            if (msg.what != 1) {
                ToastUtil.showToast("网络异常");
            } else if (list != null) {
                if (limit == 1) games.clear();
                games.addAll(list);
                adapter.setList(games);
            } else if (limit > 1) {
                // An empty later page: limit drops back so the next pull-up asks for the same page
                // again. For example, limit 3 returns to 2 and the next load requests 3.
                limit--;
                ToastUtil.showToast("已经到底了~");
            } else {
                // An empty first page clears rows from an earlier load so the empty state shows.
                games.clear();
                adapter.setList(games);
            }
            // On a network failure the existing rows stay and remain visible; only an empty list
            // switches to the error layout.
            springview.setVisibility(games.isEmpty() ? View.GONE : View.VISIBLE);
            errorLayout.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with adapter.delete() in onPause, so the adapter is started each time the screen
        // is shown and stopped when it leaves.
        adapter.start();
        load(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.delete();
    }
}
