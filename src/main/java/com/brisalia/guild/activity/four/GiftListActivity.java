/*
 * Lists the gifts of one game and opens GiftDetActivity for the tapped one. initView binds the
 * layout, derives the title from the name extra, posts a list request for the game id, and
 * installs the item click handler; handler then fills the adapter or shows the error view. The
 * shortened name kept in JieQu is passed on as gamename so the detail screen can build its title.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import com.brisalia.Tools.Utils;
import com.brisalia.bean.GiftInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.DanListGiftAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;
import java.util.List;

public class GiftListActivity extends BaseFragmentActivity {

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.llError)
    LinearLayout llError;
    private DanListGiftAdapter danListGiftAdapter;
    /**
     * Title text derived from the name extra; stays null when that extra is absent and is
     * forwarded as-is to the detail screen.
     */
    private String JieQu;

    @Override
    public void initView() {
        setContentView(R.layout.activity_dangiftlist);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("name");
        String id = getIntent().getStringExtra("id");
        Utils.initActionBarPosition(GiftListActivity.this, tou);
        back.setVisibility(View.VISIBLE);
        danListGiftAdapter = new DanListGiftAdapter(this);
        // The adapter is set before the request is posted, so the reply handler has an adapter to
        // fill.
        list.setAdapter(danListGiftAdapter);
        if (name != null) {
            JieQu = Utils.getJieQu(name);
            title.setText(JieQu);
        } else {
            title.setText("");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("game_id", id);
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            params.put("token", loginUser.token);
        }
        HttpCom.POST(handler, "https://www.api-host.example/app.php/Gift/get_gift_lists", params, false);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<GiftInfo> list = danListGiftAdapter.getList();
                // position is used directly as an index into the adapter's list, so the rows must
                // map one-to-one onto that list.
                GiftInfo giftInfo = list.get(position);
                Intent intent = new Intent(GiftListActivity.this, GiftDetActivity.class);
                // gift_id is turned into a String because GiftDetActivity reads it with
                // getStringExtra, which returns null for an extra of another type.
                intent.putExtra("id", giftInfo.gift_id + "");
                intent.putExtra("gamename", JieQu);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<GiftInfo> giftInfos = HttpUtils.DNSGiftList(msg.obj.toString());
                    // A null or empty result shows llError and hides the list; any what value
                    // other than 1 is ignored.
                    if (giftInfos != null && giftInfos.size() > 0) {
                        danListGiftAdapter.setList(giftInfos);
                        llError.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
