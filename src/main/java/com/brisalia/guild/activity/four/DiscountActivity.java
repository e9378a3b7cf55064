package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.ZheKouListAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 折扣专区：各游戏的充值折扣（Game/get_discount_game_lists），可按名字搜，下拉刷新、上拉加载下一页，点一行进游戏详情（按折扣显示）。
 */
public class DiscountActivity extends BaseFragmentActivity {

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


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * limit starts at 1; gameInfos begins empty.
     */
    private int limit = 1;
    ArrayList<AppInfo> gameInfos = new ArrayList<>();

    private ZheKouListAdapter zheKouListAdapter;
    private String s;

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        // The header view is passed in for positioning the action bar.
        Utils.initActionBarPosition(this, tou);
        title.setText("折扣专区");
        back.setVisibility(View.VISIBLE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == back) {
                    finish();
                } else {
                    s = gameName.getText().toString();
                    load(1);
                }
            }
        };
        back.setOnClickListener(click);
        sreach.setOnClickListener(click);
        zheKouListAdapter = new ZheKouListAdapter(this);
        listview.setAdapter(zheKouListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiscountActivity.this, GameDetActivity.class);
                intent.putExtra("id", gameInfos.get(position).id + "");
                intent.putExtra("type", "折扣");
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
                load(limit + 1);
            }
        });
        load(1);
    }

    /** 第 p 页；搜过名字时只要名字里有它的游戏 */
    private void load(int p) {
        limit = p;
        HashMap<String, String> map = new HashMap<>();
        map.put("p", p + "");
        map.put("version", "1");
        if (s != null && !s.equals("")) {
            map.put("name", s);
        }
        HttpCom.POST(handler, HttpCom.ZhuanQuUrl, map, false);
    }

    /** 第一页为空时显示“暂无折扣游戏”（请求失败时“网络异常”），后面的页为空时提示到底 */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            ArrayList<AppInfo> list = msg.what == 1 ? HttpUtils.DNSZheKou(msg.obj.toString()) : null;
            if (list == null && limit > 1) {
                limit--;
                ToastUtil.showToast(msg.what == 1 ? "已经到底了~" : "网络异常");
                return;
            }
            if (limit == 1) {
                gameInfos.clear();
            }
            if (list != null) {
                gameInfos.addAll(list);
            }
            zheKouListAdapter.setList(gameInfos);
            springview.setVisibility(gameInfos.isEmpty() ? View.GONE : View.VISIBLE);
            errorLayout.setVisibility(gameInfos.isEmpty() ? View.VISIBLE : View.GONE);
            errorText.setText(msg.what == 1 ? "暂无折扣游戏" : "网络异常");
        }
    };
}
