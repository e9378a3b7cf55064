/*
 * Shows a pageable grid of point-shop items and the logged-in user's points, and routes taps to
 * the detail, exchange and record screens. Requests go through HttpCom.POST, and their replies
 * arrive on three Handlers: handler fills the points label, vhandler loads the first page and
 * mhandler appends further pages. shopList and limit are shared between them. A refresh empties
 * the list and resets limit to 1, each load-more raises limit, and an empty or failed page lowers
 * it again. Views must be bound and the adapter created before the first request, so that the
 * reply has something to update.
 */
package com.brisalia.guild.Fragment.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.brisalia.bean.ShopBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.DHPTBActivity;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.MyDHJLActivity;
import com.brisalia.guild.activity.four.ShopDetActivity;
import com.brisalia.guild.adapter.ShopAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends Fragment {

    @BindView(R.id.tou1)
    ImageView tou1;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.duihuanptb)
    TextView duihuanptb;
    @BindView(R.id.dhjl)
    RelativeLayout dhjl;
    @BindView(R.id.data)
    GridView data;
    @BindView(R.id.springview)
    SpringView springview;
    private ShopAdapter shopAdapter;
    /**
     * Page number of the most recent page request. initdata resets it to 1, onLoadMord raises it,
     * and mhandler lowers it again when a page yields nothing.
     */
    public int limit = 1;
    /**
     * Accumulates every loaded page, and the adapter is handed this same list after each reply.
     */
    ArrayList<ShopBean> shopList = new ArrayList<>();

    /**
     * Pull-down reloads from page 1, and pull-up requests the next page.
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            initdata(1);
        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A reply that DNSUser cannot turn into a UserInfo shows the placeholder
                    // instead of a points value.
                    UserInfo userInfo = HttpUtils.DNSUser(msg.obj.toString());
                    if (userInfo != null) {
                        jifen.setText(userInfo.jifen);
                    } else {
                        jifen.setText("----");
                    }
                    break;
            }
        }

    };

    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the header or footer animation first, whatever the outcome of the request.
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<ShopBean> shopBeen = HttpUtils.DNSShopList(msg.obj.toString());
                    if (shopBeen != null) {
                        shopList.addAll(shopBeen);
                        shopAdapter.setList(shopList);
                    }else {
                        // With no parsed page, the adapter still gets shopList, which initdata has
                        // already emptied, so an unparsable first page leaves the grid empty.
                        shopAdapter.setList(shopList);
                    }
                    break;

                default:
                    break;
            }
        }

    };
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same as the first-page handler, but a null page is treated as the end of the list
            // and shows a toast; a null page or a failure steps limit back.
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<ShopBean> shopBeen = HttpUtils.DNSShopList(msg.obj.toString());
                    if (shopBeen != null) {
                        shopList.addAll(shopBeen);
                        shopAdapter.setList(shopList);
                    } else {
                        limit--;
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    limit--;
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before anything touches tou1, data or springview, because only
        // ButterKnife.bind sets those fields.
        View inflate = inflater.inflate(R.layout.fragment_shop, null);
        ButterKnife.bind(this, inflate);
        Utils.initActionBarPosition(getActivity(), tou1);

        data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, so the item opened is the one the
                // grid displays, and its id is passed as a string extra.
                ArrayList<ShopBean> list = shopAdapter.getList();
                Intent intent = new Intent();
                intent.putExtra("id", "" + list.get(position).id);
                intent.setClass(getActivity(), ShopDetActivity.class);
                getActivity().startActivity(intent);

            }
        });
        // Must run before initdata, because the first-page reply calls shopAdapter.setList and the
        // adapter is created here.
        initSpringViewStyle();
        initdata(1);
        return inflate;
    }

    private void initdata(int p) {
        // A refresh discards the items loaded so far and sets limit to 1, whatever p is.
        limit = 1;
        shopList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "" + p);
        HttpCom.POST(vhandler, "https://www.gamecenter.example/app.php/PointShop/get_lists", map, false);
    }


    private void initSpringViewStyle() {
        shopAdapter = new ShopAdapter(getActivity());
        data.setAdapter(shopAdapter);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(onFreshListener);
        springview.setHeader(new SimpleHeader(getActivity()));
        springview.setFooter(new SimpleFooter(getActivity()));
    }

    @OnClick({
            R.id.duihuanptb, R.id.dhjl,})
    public void onClick(View view) {
        // Both targets need a logged-in user; without one, either tap opens the login screen
        // instead.
        UserInfo loginUser = Utils.getLoginUser();
        switch (view.getId()) {
            case R.id.duihuanptb:
                if (loginUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DHPTBActivity.class));
                }
                break;
            case R.id.dhjl:
                if (loginUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyDHJLActivity.class));
                }
                break;
        }

    }

    private void onLoadMord() {
        // Example: after a refresh limit is 1, so the first pull-up asks for p=2. If that page
        // parses to nothing or the reply has what 2, mhandler sets limit back to 1, and the next
        // pull-up asks for p=2 again.
        limit++;
        Map<String, String> map = new HashMap<>();
        map.put("p", "" + limit);
        HttpCom.POST(mhandler, "https://www.gamecenter.example/app.php/PointShop/get_lists", map, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points are fetched again on every resume, so changes made on other screens appear on
        // return. With no user, the label shows the placeholder.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            HttpCom.POST(handler, "https://www.gamecenter.example/app.php/user/get_user_info", map, false);

        } else {
            jifen.setText("----");
        }
    }
}
