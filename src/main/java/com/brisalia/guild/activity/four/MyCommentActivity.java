/*
 * Shows the signed-in user's own comments in a pull-to-refresh list and opens a game's detail
 * screen when a row is tapped. A refresh resets the page counter and the shared list, then posts
 * page 1 to handler. Load-more posts the next page to mhandler. Both handlers append their parsed
 * rows to the same list and pass it to the adapter, so that list holds every fetched row between
 * replies. The refresh path also reads the login user, whose token every later page request needs.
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

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SimpleHeader;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.PinglunBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.MyPingLunAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pl_listview)
    ListView plListview;
    @BindView(R.id.pl_springview)
    SpringView plSpringview;
    @BindView(R.id.you)
    LinearLayout you;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.tiao)
    TextView tiao;
    /**
     * Current page number, starting at 1; refresh sets it back to 1 and load-more moves it one
     * step ahead.
     */
    private int limit = 1;
    /**
     * Rows fetched so far across pages, in the order the replies arrived; the whole list goes to
     * the adapter after each reply.
     */
    List<PinglunBean> list = new ArrayList<>();
    private UserInfo loginUser;
    private MyPingLunAdapter myPingLunAdapter;
    @Override
    public void initView() {
        setContentView(R.layout.activity_mycomment);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("我的评论");
        back.setVisibility(View.VISIBLE);
        myPingLunAdapter = new MyPingLunAdapter(this);
        plListview.setAdapter(myPingLunAdapter);
        plListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's gameid goes to the detail screen under the "id" extra.
                Intent intent = new Intent(MyCommentActivity.this, GameDetActivity.class);
                // The row is read from the adapter, which keeps its own copy of the rows shown, so
                // a tap after a refresh has cleared the activity's list still finds it.
                intent.putExtra("id",((PinglunBean) parent.getItemAtPosition(position)).gameid);
                startActivity(intent);
            }
        });
        initdata();
    }
    private void initdata() {
        plSpringview.setType(SpringView.Type.FOLLOW);
        plSpringview.setListener(onFreshListener);
        plSpringview.setHeader(new SimpleHeader(this));
        plSpringview.setFooter(new SimpleFooter(this));
        // The first load runs here, so loginUser is set before any pull-up can reach onLoadMord.
        initAndReflsh();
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
     * Load-more reuses the user from the last refresh, so initAndReflsh must have run first or
     * loginUser is null. The page counter is raised before the request and rolled back in mhandler
     * when the page fails or comes back empty, so the next pull asks for the same page again.
     */
    private void onLoadMord() {
        limit++;
        HashMap<String, String> map = new HashMap<>();
        map.put("token",loginUser.token);
        map.put("p", limit + "");
       HttpCom.POST(mhandler, "https://www.portal.example/app.php/Comment/my_comment_all", map, false);
    }

    private void initAndReflsh() {
        // The counter and the list are reset before the request goes out, so the reply in handler
        // appends onto an empty list rather than after the old rows.
        limit=1;
        list.clear();
        loginUser=Utils.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("token",loginUser.token);
        map.put("p", limit + "");
        HttpCom.POST(handler, "https://www.portal.example/app.php/Comment/my_comment_all", map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            plSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<PinglunBean> pinglunBeen = HttpUtils.DNSMyPinglun(msg.obj.toString(),tiao);
                    if(pinglunBeen!=null){
                        you.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        list.addAll(pinglunBeen);
                        myPingLunAdapter.setList(list);
                    }else{
                        you.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("目前还没有发表过评论哦~");
                    }
                    break;


                default:
                    break;
            }
        };
    };
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler(){
        public void handleMessage(Message msg) {
            plSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<PinglunBean> pinglunBeen = HttpUtils.DNSMyPinglun(msg.obj.toString(),tiao);
                    if(pinglunBeen!=null){
                        list.addAll(pinglunBeen);
                        myPingLunAdapter.setList(list);
                    }else{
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
        };
    };
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
