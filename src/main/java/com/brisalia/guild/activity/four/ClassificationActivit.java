/*
 * Lists game categories and opens GameCategoryActivity for the tapped one. initView posts version
 * 1 to HttpCom.GameFenURL. handler parses the reply with HttpUtils.DNSfenlei only when what is 1,
 * and treats any other what, or a null parse, as a failure. On success the fenlei field is
 * replaced and the adapter is notified. On failure the list is hidden and the error layout shows
 * "暂无分类" for a null parse or "网络异常" for any other message.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.GameFenleiBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.holder.GameFenHolder;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏分类（首页“分类”）：各类型的图标、名字和游戏数（Game/get_game_type_lists），点一类进它的游戏列表
 */
public class ClassificationActivit extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Read by both the adapter and the item click listener, so a tapped row's position indexes
     * straight into it.
     */
    private List<GameFenleiBean> fenlei = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_classification);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("游戏分类");
        back.setVisibility(View.VISIBLE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassificationActivit.this, GameCategoryActivity.class);
                // The id is concatenated with an empty string so the extra is stored as a String.
                intent.putExtra("id", fenlei.get(position).id + "");
                intent.putExtra("name", fenlei.get(position).name);
                startActivity(intent);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("version", "1");
        HttpCom.POST(handler, HttpCom.GameFenURL, map, false);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return fenlei.size();
        }

        @Override
        public Object getItem(int position) {
            return fenlei.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is expected to carry its GameFenHolder as its tag; a new holder is
            // made only when there is nothing to reuse.
            GameFenHolder holder = convertView == null ? new GameFenHolder() : (GameFenHolder) convertView.getTag();
            holder.setData(fenlei.get(position), position, ClassificationActivit.this);
            return holder.getContentView();
        }
    };

    /** DNSfenlei 在出错或没有类型时给 null（并提示原因）：显示“暂无分类” */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 1 skips parsing and goes down the failure path. For example,
            // what 2 hides the list and sets the text to 网络异常.
            List<GameFenleiBean> beans = msg.what == 1 ? HttpUtils.DNSfenlei(msg.obj.toString()) : null;
            list.setVisibility(beans != null ? View.VISIBLE : View.GONE);
            errorLayout.setVisibility(beans != null ? View.GONE : View.VISIBLE);
            if (beans != null) {
                fenlei = beans;
                adapter.notifyDataSetChanged();
            } else {
                // Only the failure branch sets this text, so after a success the error layout is
                // hidden but keeps its last message.
                errorText.setText(msg.what == 1 ? "暂无分类" : "网络异常");
            }
        }
    };

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
