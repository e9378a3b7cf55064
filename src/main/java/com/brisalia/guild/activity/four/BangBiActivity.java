/*
 * Shows the logged-in user's bound platform-coin balances in a list. initView inflates the layout,
 * attaches the adapter to the empty bangbi list and posts the login token to HttpCom.BBJLURL. The
 * reply arrives on handler, which parses it with HttpUtils.DNSBBJL. A non-null result replaces
 * bangbi and the adapter is notified; a null result hides the list and shows the error text. The
 * adapter reads the bangbi field on every call, which is why swapping the field before
 * notifyDataSetChanged is enough to change the rows.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.BangbiBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.holder.BangBiHolder;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绑币记录：各游戏里的绑定平台币余额（User/get_user_bind_coin）
 */
public class BangBiActivity extends BaseFragmentActivity {
    private ListView list;
    private TextView errorText;
    /**
     * Starts empty so the adapter can be attached before any reply arrives; the handler replaces
     * it as a whole rather than appending to it.
     */
    private List<BangbiBean> bangbi = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_bangbi);
        Utils.initActionBarPosition(this, findViewById(R.id.tou));
        ((TextView) findViewById(R.id.title)).setText("绑币记录");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.bangbi_list);
        errorText = (TextView) findViewById(R.id.error_text);
        // The adapter is a field initializer, so it already exists by the time initView attaches
        // it.
        list.setAdapter(adapter);
        HashMap<String, String> map = new HashMap<>();
        // The login user is dereferenced without a check, so this screen expects someone to be
        // logged in.
        map.put("token", Utils.getLoginUser().token);
        HttpCom.POST(handler, HttpCom.BBJLURL, map, false);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return bangbi.size();
        }

        @Override
        public Object getItem(int position) {
            return bangbi.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is expected to carry its BangBiHolder as its tag; a new holder is
            // built only when there is no row to reuse.
            BangBiHolder holder = convertView == null ? new BangBiHolder() : (BangBiHolder) convertView.getTag();
            holder.setData(bangbi.get(position), position, BangBiActivity.this);
            return holder.getContentView();
        }
    };

    /**
     * DNSBBJL 在出错或没有记录时给 null：显示“暂无绑币记录”
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the response text in msg.obj; what 2 only shows a toast and leaves
            // the list and error text as they were.
            switch (msg.what) {
                case 1:
                    List<BangbiBean> beans = HttpUtils.DNSBBJL(msg.obj.toString());
                    // The list and the error text are toggled together so only one of them is
                    // visible; an empty but non-null result still shows the (empty) list.
                    list.setVisibility(beans != null ? View.VISIBLE : View.GONE);
                    errorText.setVisibility(beans != null ? View.GONE : View.VISIBLE);
                    if (beans != null) {
                        bangbi = beans;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
