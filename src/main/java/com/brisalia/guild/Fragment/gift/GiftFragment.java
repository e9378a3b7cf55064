/*
 * Shows a searchable, pull-to-refresh list of gift entries. onCreateView binds the views and
 * requests page 1. The search icon and pull-down refresh request page 1 again, with or without the
 * remembered game name, and pull-up asks for the next page. First-page replies go to handler,
 * which replaces the shared list, while next-page replies go to mhandler, which appends to it;
 * both give the whole list to listGiftAdapter. The page counter limit and the keyword field are
 * shared by all these paths, so a refresh resets limit to 1 and load-more reuses the last searched
 * keyword.
 */
package com.brisalia.guild.Fragment.gift;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.GiftInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.ListGiftAdapter;
import com.brisalia.guild.base.BaseFragment;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftFragment extends BaseFragment {
    @BindView(R.id.sreach)
    ImageView sreach;
    @BindView(R.id.tou1)
    ImageView tou1;
    @BindView(R.id.game_name)
    EditText gameName;
    @BindView(R.id.title)
    TextView title;
    private View inflate;
    @BindView(R.id.giftList)
    ListView giftList;
    /**
     * Backing list shared by both handlers: handler clears and refills it, mhandler appends to it,
     * and the adapter is given this same instance each time.
     */
    List<GiftInfo> list = new ArrayList<>();
    private ListGiftAdapter listGiftAdapter;
    /**
     * Page number sent as p. initdata resets it to 1 and onLoadmore increments it before each
     * request, so after a load and two pull-ups it is 3.
     */
    private int limit = 1;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Last text submitted through the search icon; empty means no game_name filter. Refresh and
     * load-more read this field, so typing without tapping search does not change what they
     * request.
     */
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is cached in inflate and inflated only once, then reused whenever the
        // fragment's view is created again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_gift, null);
        }
        // A reused view may still be attached to its old container, so it is detached first;
        // returning a view that already has a parent would fail when it is added again.
        ViewGroup parent = (ViewGroup) inflate.getParent();
        if (parent != null) {
            parent.removeView(inflate);
        }
        // Binding runs on every call, so the annotated fields point into the cached view's
        // children each time.
        ButterKnife.bind(this, inflate);
        Utils.initActionBarPosition(getActivity(), tou1);
        title.setText("游戏礼包");
        initview();
        // The initial load has no filter, and its reply arrives in handler.
        initdata(null);
        return inflate;
    }

    /**
     * Both branches post to the same endpoint with version 1 and p=1, and only the named branch
     * adds game_name. Passing null means an unfiltered first page.
     */
    private void initdata(String name) {
        limit = 1;
        HashMap<String, String> map = new HashMap<>();
        if (name != null) {
            map.put("game_name", name);
            map.put("version", "1");
            map.put("p", "" + limit);
            HttpCom.POST(handler, "https://www.gameportal.example/app.php/Gift/gift_lists_num", map, false);
        } else {
            map.put("p", "" + limit);
            map.put("version", "1");
            HttpCom.POST(handler, "https://www.gameportal.example/app.php/Gift/gift_lists_num", map, false);
        }

    }

    private void initview() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new JianTing());
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        listGiftAdapter = new ListGiftAdapter(getActivity());
        giftList.setAdapter(listGiftAdapter);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The refresh or load indicator is stopped before the result is checked, so it also
            // ends on the failure path.
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<GiftInfo> giftInfos = HttpUtils
                            .DNSFragmentGiftList(msg.obj.toString());
                    // A null parse is treated as no results. The list area is swapped for the
                    // error layout, while list keeps its old entries hidden behind it.
                    if (giftInfos == null) {
                        springview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("未搜索到数据");
                    } else {
                        // Clearing before adding makes a first-page reply replace every earlier
                        // page instead of appending to them.
                        list.clear();
                        springview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        list.addAll(giftInfos);
                        listGiftAdapter.setList(list);
                    }
                    break;
                // Case 2 is the failure path, which hides the list area behind the error text.
                case 2:
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };

    @OnClick({R.id.sreach})
    public void onClick() {
        // An empty field sends an unfiltered request. Otherwise the text becomes the game_name
        // filter, and because it is stored in keyword, later refreshes and pages reuse it.
        keyword = gameName.getText().toString();
        if (keyword.equals("")) {
            initdata(null);
        } else {
            initdata(keyword);
        }
    }

    /**
     * Pull listener: refresh goes back to page 1 through initdata and handler, and load-more asks
     * for limit+1 through mhandler.
     */
    class JianTing implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            if (keyword != null && !keyword.equals("")) {
                initdata(keyword);
            } else {
                initdata(null);
            }
        }

        @Override
        public void onLoadmore() {
            // Incremented before the request, so the first pull-up after a load asks for p=2.
            limit = limit + 1;
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + limit);
            map.put("version", "1");
            if (keyword != null && !keyword.equals("")) {
                map.put("game_name", keyword);
            }
            // Replies go to mhandler rather than handler, so the new page is appended instead of
            // replacing the list.
            HttpCom.POST(mhandler, "https://www.gameportal.example/app.php/Gift/gift_lists_num", map,
                    false);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<GiftInfo> giftInfos = HttpUtils
                            .DNSFragmentGiftList(msg.obj.toString());
                    // Here null means there is no further page, so only a toast is shown and the
                    // items already loaded stay visible.
                    if (giftInfos == null) {
                        ToastUtil.showToast("已经到底了~");
                    } else {
                        list.addAll(giftInfos);
                        listGiftAdapter.setList(list);
                    }
                    break;
                case 2:
                    // On failure the whole list area is hidden, including pages that were already
                    // loaded, just as in handler.
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };
}
