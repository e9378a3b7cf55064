/*
 * Shows a paged list of discount games fetched by POST from one endpoint, and opens a game's
 * detail screen when a row is tapped. initView binds the views, sets up the adapter and
 * SpringView, and requests page 1. Pull-to-refresh and the search button also restart at page 1
 * and reply to handler, which replaces the rows. Load-more asks for the next page and replies to
 * mhandler, which appends. Both request methods and both handlers share gameInfos, limit and
 * searchName.
 */
package com.brisalia.guild.activity.four;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.DiscountListAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists discount games in pages from a single endpoint, with an optional name filter held in searchName and
 * pull-to-refresh and load-more through the SpringView.
 */
public class DiscountZoneActivity extends BaseFragmentActivity {

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sreach)
    ImageView sreach;
    @BindView(R.id.game_name)
    EditText gameName;
    private String searchName;
    private DiscountListAdapter discountListAdapter;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Page number sent as "p": initdata resets it to 1, onLoadMord raises it before each request,
     * and mhandler lowers it again when a page fails or comes back empty.
     */
    private int limit = 1;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("折扣游戏");
        back.setVisibility(View.VISIBLE);
        initSpringViewStyle();
        // searchName is still null at this point, so the first request carries no name.
        initdata(null);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter's own list by position, so it matches what is
                // on screen; the numeric id goes out as a string extra beside a fixed type extra.
                List<AppInfo> list = discountListAdapter.getList();
                Intent intent = new Intent(DiscountZoneActivity.this,GameDetActivity.class);
                intent.putExtra("id",list.get(position).id +"");
                intent.putExtra("type","折扣");
                startActivity(intent);
            }
        });
    }


    private void initSpringViewStyle() {
        discountListAdapter = new DiscountListAdapter(this);
        listview.setAdapter(discountListAdapter);
        springview.setType(SpringView.Type.FOLLOW);
        // onFreshListener is a field initialised while the activity is constructed, so it already
        // exists when initView runs.
        springview.setListener(onFreshListener);
        //自定义Spring头部
        springview.setHeader(new SimpleHeader(this));
        springview.setFooter(new SimpleFooter(this));
    }

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            // Both branches end in initdata, and initdata decides on the filter from searchName itself, so
            // a search term stays applied across refreshes.
            if(searchName!=null){
                initdata(searchName);
            }else{
                initdata(null);
            }

        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };


    /**
     * Handles replies to initdata. In case 1 it parses msg.obj, clears gameInfos and refills it. A
     * null parse result instead hides the list and shows the empty message, leaving the old rows
     * in gameInfos. Case 2 shows the network error. It is created with the no-argument constructor
     * during construction, so it runs on that thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopping the header and footer animations before the switch means they end whatever
            // the reply is.
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    ArrayList<AppInfo> appInfos = HttpUtils.DNSZheKou(msg.obj.toString());
                    if(appInfos != null){
                        gameInfos.clear();
                        springview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        gameInfos.addAll(appInfos);
                        discountListAdapter.setList(gameInfos);
                    }else{
                        springview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无折扣游戏");
                    }

                    break;
                case 2:
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;

            }

        }
    };
    /**
     * Holds every row shown; the adapter is handed this same list after each successful reply,
     * whether the rows were replaced or appended.
     */
    ArrayList<AppInfo> gameInfos = new ArrayList<>();

    /**
     * Starts again from page 1. The filter is taken from searchName, so a non-null searchName adds "name" even when
     * it is an empty string.
     */
    private void initdata(String name) {
        limit=1;
        Map<String, String> map = new HashMap<>();
        if(searchName!=null){
            map.put("p", limit + "");
            map.put("version", "1");
            map.put("name",searchName);
            // Replies go to handler, which replaces the rows; load-more uses mhandler instead so
            // its page is appended.
            HttpCom.POST(handler,"https://www.game-portal.example/app.php/Game/get_discount_game_lists",map,false);
        }else{
            map.put("p", limit + "");
            map.put("version", "1");
            HttpCom.POST(handler,"https://www.game-portal.example/app.php/Game/get_discount_game_lists",map,false);
        }

    }

    /**
     * Example: after page 1, a load-more sets limit to 2 and sends p=2, and the parsed rows are
     * appended to gameInfos. If the reply parses to null, limit returns to 1 and a toast says the
     * end is reached, so the next pull asks for p=2 again.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            // A failed load-more, or one with no rows, steps limit back, so the next pull asks
            // for the same page again.
            switch (msg.what) {
                case 1:
                    ArrayList<AppInfo> appInfos = HttpUtils.DNSZheKou(msg.obj.toString());
                    if(appInfos != null){
                        gameInfos.addAll(appInfos);
                        discountListAdapter.setList(gameInfos);
                    }else{
                        limit-=1;
                        ToastUtil.showToast("已经到底了~");
                    }

                    break;
                case 2:
                    limit-=1;
                    break;


            }

        }
    };

    private void onLoadMord() {
        limit++;
        Map<String, String> map = new HashMap<>();
        map.put("p", limit + "");
        map.put("version", "1");
        // Unlike initdata, an empty searchName sends no "name" key here.
        if(searchName!=null && !searchName.equals("")){
            map.put("name",searchName);
        }
        // Replies go to mhandler, which appends rather than replaces.
        HttpCom.POST(mhandler, "https://www.game-portal.example/app.php/Game/get_discount_game_lists", map, false);
    }

    @OnClick({R.id.back, R.id.sreach})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sreach:
                // getSystemService can return null, hence the check before the keyboard is closed
                // through the decor view's window token.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Sreach();
                break;
        }
    }

    private void Sreach() {
        // The field is stored in searchName before loading, so later refreshes and load-more reuse this
        // term; an empty field makes searchName "".
        searchName = gameName.getText().toString();
        // The emptiness test only changes which argument is passed; initdata reads searchName
        // itself either way.
        if (searchName.equals("")) {
            initdata(null);
        } else {

            initdata(searchName);
        }

    }
}
