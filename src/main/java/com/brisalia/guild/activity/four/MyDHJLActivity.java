/*
 * Lists the user's point-shop purchase records, lets the user filter them by kind through a popup,
 * and shows the user's total spent points. A refresh posts page 1 of the records to handler and,
 * separately, the spent-points query to bhandler. Load-more posts later pages to mHandler, and
 * choosing a filter posts to handler again. handler replaces the shared list and mHandler appends
 * to it, and both pass it to the adapter. The type field and the page counter are shared by all
 * three request paths, so the filter chosen last also applies to later refreshes and pages.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.JiFenBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.MyDHJLListAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.view.PopupWindow_ShaiXuan;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDHJLActivity extends BaseFragmentActivity {
    /**
     * The highlighted filter entry; it starts at 1 with each instance, as the type field sent to
     * the server does.
     */
    private int menuType=1;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shuaixuan)
    ImageView shuaixuan;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.jl_listview)
    ListView jlListview;
    @BindView(R.id.jl_springview)
    SpringView jlSpringview;
    @BindView(R.id.llError)
    LinearLayout llError;
    /**
     * Set on each refresh. ShuaiXuan and onLoadMord read its token, so they depend on
     * initAndReflsh having run first, which initdata does before any tap or pull.
     */
    private UserInfo loginUser;
    private PopupWindow_ShaiXuan menuWindow;
    private MyDHJLListAdapter myDHJLListAdapter;
    /**
     * Page number, starting at 1; reset to 1 by a refresh and by each filter choice, raised by
     * load-more.
     */
    private int limit = 1;

    public List<JiFenBean> list = new ArrayList<>();

    /**
     * Filter value sent as the type field: 1 from quanbu, 2 from shop, 3 from ptb. It is kept
     * across refreshes, so a pull keeps the chosen filter.
     */
    public int type = 1;


    @Override
    public void initView() {
        setContentView(R.layout.activity_mydhjl);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        initdata();
    }

    private void initdata() {
        myDHJLListAdapter = new MyDHJLListAdapter(this);
        jlListview.setAdapter(myDHJLListAdapter);
        jlSpringview.setType(SpringView.Type.FOLLOW);
        jlSpringview.setListener(onFreshListener);
        jlSpringview.setHeader(new SimpleHeader(this));
        jlSpringview.setFooter(new SimpleFooter(this));
        initAndReflsh();

        jlListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads rows from the adapter rather than from this.list, so the position indexes
                // the rows the adapter is showing.
                List<JiFenBean> list = myDHJLListAdapter.getList();
                JiFenBean jiFenBean = list.get(position);
                // Rows whose type is "3" open nothing; any other row opens DHXQActivity with its
                // id passed as a string extra.
                if (!jiFenBean.type.equals("3")) {
                    Intent intent = new Intent(MyDHJLActivity.this, DHXQActivity.class);
                    intent.putExtra("id", jiFenBean.id + "");
                    startActivity(intent);
                }

            }
        });
    }



    @OnClick({R.id.back, R.id.shuaixuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shuaixuan:
                // A new popup is built on each tap, so the highlight is not carried over by the
                // popup itself; menuStytle reapplies it from menuType after the popup is shown.
                menuWindow = new PopupWindow_ShaiXuan(this, itemsOnClick);
                menuWindow.showAsDropDown(tou);
                menuStytle(menuType);

                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Each entry fetches with its filter, records that filter in menuType for the next time
        // the popup opens, and closes the popup. ptb sends 3 and shop sends 2, matching the cases
        // in menuStytle.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quanbu:
                    ShuaiXuan(1);
                    menuType=1;
                    menuWindow.dismiss();
                    break;
                case R.id.ptb:
                    ShuaiXuan(3);
                    menuType=3;
                    menuWindow.dismiss();
                    break;
                case R.id.shop:
                    ShuaiXuan(2);
                    menuType=2;
                    menuWindow.dismiss();
                    break;

                default:
                    break;
            }

        }
    };
    /**
     * Gives the entry for the given filter value the selected background and blue text and paints
     * the other two grey. For example, 3 highlights ptb and greys quanbu and shop. Values other
     * than 1 to 3 leave the popup unchanged.
     */
    private void menuStytle(int menuType) {
        switch (menuType) {
            case 1:
                menuWindow.quanbu.setBackgroundResource(R.drawable.xuanzhong);
                menuWindow.quanbu.setTextColor(Color.parseColor("#19b1ea"));
                menuWindow.ptb.setBackgroundResource(R.drawable.xuanzhong_w);
                menuWindow.ptb.setTextColor(Color.parseColor("#FF838B8B"));
                menuWindow.shop.setBackgroundResource(R.drawable.xuanzhong_w);
                menuWindow.shop.setTextColor(Color.parseColor("#FF838B8B"));
                break;
            case 2:
                menuWindow.quanbu.setBackgroundResource(R.drawable.xuanzhong_w);
                menuWindow.quanbu.setTextColor(Color.parseColor("#FF838B8B"));
                menuWindow.ptb.setBackgroundResource(R.drawable.xuanzhong_w);
                menuWindow.ptb.setTextColor(Color.parseColor("#FF838B8B"));
                menuWindow.shop.setBackgroundResource(R.drawable.xuanzhong);
                menuWindow.shop.setTextColor(Color.parseColor("#19b1ea"));
                break;
            case 3:
                menuWindow.quanbu.setBackgroundResource(R.drawable.xuanzhong_w);
                menuWindow.quanbu.setTextColor(Color.parseColor("#FF838B8B"));
                menuWindow.ptb.setBackgroundResource(R.drawable.xuanzhong);
                menuWindow.ptb.setTextColor(Color.parseColor("#19b1ea"));
                menuWindow.shop.setBackgroundResource(R.drawable.xuanzhong_w);
                menuWindow.shop.setTextColor(Color.parseColor("#FF838B8B"));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches with only token and type for filter i, and resets limit so a load-more after a
     * filter change asks for page 2. The reply goes to handler, which replaces the list only when
     * rows come back. For i outside 1 to 3 the request goes out with no type field, and limit and
     * type keep their values.
     */
    public void ShuaiXuan(int i) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token",loginUser.token);
        switch (i) {
            case 1:
                limit=1;
                type=1;
                map.put("type", "1");
                break;
            case 2:
                map.put("type", "2");
                limit=1;
                type=2;
                break;
            case 3:
                map.put("type", "3");
                limit=1;
                type=3;
                break;
            default:
                break;
        }
        HttpCom.POST(handler, "https://www.portal.example/app.php/PointShop/get_user_buy_record", map, false);
    }

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {

        @Override
        public void onRefresh() {
            initAndReflsh();
        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    /**
     * Sends two separate requests: the record page goes to handler and the spent-points total to
     * bhandler. They can finish in either order, and each reply stops the spinner on its own. The
     * list is not cleared here; handler clears it only when the reply has rows.
     */
    private void initAndReflsh() {
        limit = 1;
        loginUser=Utils.getLoginUser();
        Map<String, String> map = new HashMap<>();
        map.put("p", limit + "");
        map.put("type", type + "");
        map.put("token",loginUser.token);
        HttpCom.POST(handler, "https://www.portal.example/app.php/PointShop/get_user_buy_record", map, false);
        Map<String, String> map1 = new HashMap<>();
        map1.put("token",loginUser.token);
        HttpCom.POST(bhandler, "https://www.portal.example/app.php/Point/get_user_spend_point", map1, false);
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Load-more replies append to the list. A null page is shown as a toast; it and a failed
        // request step the counter back, so the next load asks for the same page again.
        public void handleMessage(Message msg) {
            jlSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<JiFenBean> dnsdhjl = HttpUtils.DNSJfSy(msg.obj.toString());
                    if(dnsdhjl!=null){
                        list.addAll(dnsdhjl);
                        myDHJLListAdapter.setList(list);
                    }else{
                        limit-=1;
                        ToastUtil.showToast("已加载全部资讯");
                    }
                    break;
                case 2:
                    limit-=1;
                    ToastUtil.showToast("网络异常");
                    break;

                default:
                    break;
            }
        }
    };

    private void onLoadMord() {
        // Uses the current type, so extra pages follow the filter chosen last; loginUser must
        // already have been set by a refresh.
        limit++;
        Map<String, String> map = new HashMap<>();
        map.put("p", limit + "");
        map.put("type", type + "");
        map.put("token",loginUser.token);
        HttpCom.POST(mHandler, "https://www.portal.example/app.php/PointShop/get_user_buy_record", map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            jlSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<JiFenBean> dnsdhjl = HttpUtils.DNSJfSy(msg.obj.toString());
                    if (dnsdhjl != null&&dnsdhjl.size()>0) {
                        jlSpringview.setVisibility(View.VISIBLE);
                        llError.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(dnsdhjl);
                        myDHJLListAdapter.setList(list);
                    } else {
                        jlSpringview.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler bhandler = new Handler() {
        public void handleMessage(Message msg) {
            jlSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    Log.e("总消费积分json", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("code");
                        if (status == 200) {
                            if(jsonObject.getString("data").equals("null")){
                                jifen.setText("0");
                            }else{
                                jifen.setText(jsonObject.getString("data") + "");
                            }
                        } else {
                            String return_code = ErrorCodeUtils.getErrorCode(status);
                            Log.e("消费积分返回码", return_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

                default:
                    break;
            }
        }
    };
}
