/*
 * Shows a paged list of point records requested with type 2, with pull-down refresh and pull-up
 * load-more on a SpringView. Refresh goes through handler, which replaces the list or shows the
 * empty-state layout. Load-more goes through mHandler, which appends to the same list. Both
 * handlers share jifenlist and limit. Load-more reuses the user cached by the last refresh, and
 * initdata runs a refresh before any load-more can happen.
 */
package com.brisalia.guild.Fragment.my;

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

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SimpleHeader;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.JiFenBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.JiFenSYAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiFenShiYongFragment extends Fragment {
    @BindView(R.id.jf_listview)
    ListView jfListview;
    @BindView(R.id.jf_springview)
    SpringView jfSpringview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * 1-based page number sent as the p parameter; after a refresh, two load-mores request pages 2
     * and 3.
     */
    private int limit = 1;
    private JiFenSYAdapter jiFenSYAdapter;
    /**
     * Holds every record shown so far; the full list goes back to the adapter after each change.
     */
    List<JiFenBean> jifenlist = new ArrayList<>();
    private UserInfo loginUser;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_jifen_huoqu, null);
        // Binding must come before initdata, which uses the bound list, spring view and error
        // views.
        ButterKnife.bind(this,inflate);
        initdata();
        return inflate;
    }

    private void initdata() {
        jiFenSYAdapter = new JiFenSYAdapter(getActivity());
        jfListview.setAdapter(jiFenSYAdapter);
        jfSpringview.setType(SpringView.Type.FOLLOW);
        jfSpringview.setListener(onFreshListener);
        jfSpringview.setHeader(new SimpleHeader(getActivity()));
        jfSpringview.setFooter(new SimpleFooter(getActivity()));
        initAndReflsh();
    }
    /**
     * Created along with the fragment object, so it already exists when initdata registers it.
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            //下拉刷新
            initAndReflsh();
        }

        @Override
        public void onLoadmore() {
            //上拉加载
            onLoadMord();
        }

    };
    /**
     * Goes back to page 1 and re-reads the logged-in user, whose token load-more then reuses.
     */
    private void initAndReflsh( ) {
        limit = 1;
        loginUser = Utils.getLoginUser();
        Map<String, String> map = new HashMap<>();
        map.put("p", limit+"");
        map.put("token", loginUser.token);
        map.put("type","2");
        HttpCom.POST(handler, "https://api.gamehub.example/app.php/Point/get_user_data", map,false);
    }
    /**
     * The page is advanced before the request; mHandler steps it back when the request fails or
     * returns nothing, so the next load-more asks for the same page again.
     */
    private void onLoadMord() {
        ++limit;
        Map<String, String> map = new HashMap<>();
        map.put("p", limit+"");
        map.put("token", loginUser.token);
        map.put("type","2");
        HttpCom.POST(mHandler, "https://api.gamehub.example/app.php/Point/get_user_data", map,false);

    }
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the footer animation first, so it stops on success, end of data and failure
            // alike.
            jfSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<JiFenBean> jifen = HttpUtils.DNSJfSy(msg.obj.toString());
                    if (jifen != null){
                        // Adds after earlier pages rather than replacing them.
                        jifenlist.addAll(jifen);
                        jiFenSYAdapter.setList(jifenlist);
                    } else {
                        --limit;
                        ToastUtil.showToast("已经到底了");
                    }
                    break;
                case 2:
                    --limit;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            jfSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<JiFenBean> jifen = HttpUtils.DNSJfSy(msg.obj.toString());
                    // Unlike load-more, an empty list counts as no data here and swaps the list
                    // for the no-records layout.
                    if (jifen != null && jifen.size() > 0) {
                        jfSpringview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // Clearing first makes a refresh replace earlier pages instead of stacking
                        // a new page 1 on top of them.
                        jifenlist.clear();
                        jifenlist.addAll(jifen);
                        jiFenSYAdapter.setList(jifenlist);
                    } else {
                        jfSpringview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无记录");
                    }
                    break;
                // On failure the current list and visibility stay as they were; only a toast is
                // shown.
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
