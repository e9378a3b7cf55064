/*
 * Shows a game's comment list with pull-to-refresh and paging, plus collect, share and comment
 * actions that require a logged-in user. The game id comes from the "key" argument and is sent
 * with every request. onResume fetches the game detail into appInfo to set the collect icon, and
 * Collection later uses appInfo.Collection to choose the status it sends, while xhandler flips
 * that value when the reply succeeds. Comment pages flow through handler for page 1 and mhandler
 * for later pages into the shared pinglunList, and a successfully posted comment triggers a reload
 * from page 1.
 */
package com.brisalia.guild.Fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brisalia.bean.PinglunBean;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.ShareActivity;
import com.brisalia.guild.adapter.GameDetListPinglunAdapter;
import com.brisalia.guild.view.PingLunDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏详情页面的评价
 * 1、/app.php/Game/get_game_detail 参数：1、game_id 2、token
 * 2、收藏 处理页面：Game/collect_game 参数：1、token 2、game_id 3、status
 * 3、发表评论 处理页面：comment/add_comment 参数：1、comment（评论信息） 2、game_id 3、token
 */

public class GameDetCommentFragment extends Fragment {

    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.pinglun)
    TextView pinglun;


    private GameDetListPinglunAdapter gameDetListPinglunAdapter;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Comment page sent as p. initAndReflsh resets it to 1 and onLoadMord increments it, and
     * mhandler steps it back when a later page is empty or fails, so the next pull-up retries the
     * same page.
     */
    private int limit = 1;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Game id taken from the fragment arguments. The fragment must be created with arguments,
     * because onCreateView reads them without a null check.
     */
    private String id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_gamedet_comm, null);
        ButterKnife.bind(this, inflate);
        id = getArguments().getString("key");
        initview();
        initAndReflsh();
        return inflate;
    }

    /**
     * Last game detail parsed in qhandler. Its Collection field, 1 or 2, selects the collect icon,
     * decides which status Collection sends, and is flipped by xhandler.
     */
    private AppInfo appInfo;
    @SuppressLint("HandlerLeak")
    Handler qhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appInfo = HttpUtils.DNSGameDel(msg.obj.toString());
                    if (appInfo != null) {
                        // Values other than 1 and 2 leave the icon as it is.
                        switch (appInfo.Collection) {//判断收藏状态
                            case 1:
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_pre);
                                break;
                            case 2:
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_nor);
                                break;
                        }
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Pull-down reloads from page 1 and pull-up requests the next page; the two replies go to
     * different handlers.
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            //加载，也就是刷新
            initAndReflsh();
        }

        @Override
        public void onLoadmore() {
            //加载下一页
            onLoadMord();
        }
    };
    /**
     * Shared comment list: initAndReflsh clears it before requesting page 1, and both handlers
     * append to it.
     */
    ArrayList<PinglunBean> pinglunList = new ArrayList<>();

    /**
     * The list is cleared when the request is sent, so handler's append starts from an empty list.
     * This runs on create, on pull-down and after a comment is posted.
     */
    private void initAndReflsh() {
        pinglunList.clear();
        limit = 1;
        Map<String, String> map = new HashMap<>();
        map.put("p", "" + limit);
        map.put("game_id", id);
        HttpCom.POST(handler, "https://www.gameportal.example/app.php/comment/get_comment", map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The spinner is stopped first so that it also ends on the failure branch.
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    ArrayList<PinglunBean> pinglunBeen = HttpUtils
                            .DNSPinglun(msg.obj.toString());
                    // A null parse is shown as "no comments for this game" in place of the list.
                    if (pinglunBeen != null) {
                        errorLayout.setVisibility(View.GONE);
                        springview.setVisibility(View.VISIBLE);
                        pinglunList.addAll(pinglunBeen);
                        gameDetListPinglunAdapter.setList(pinglunList);
                    } else {
                        springview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("该游戏暂无评论");
                    }
                    break;
                case 2:
                    springview.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }

        ;
    };

    /**
     * Incremented before posting, so after page 1 the first pull-up asks for p=2. mhandler undoes
     * the step if that page comes back empty or fails.
     */
    private void onLoadMord() {
        //加载下一页
        ++limit;
        Map<String, String> map = new HashMap<>();
        map.put("p", "" + limit);
        map.put("game_id", id);
        HttpCom.POST(mhandler, "https://www.gameportal.example/app.php/comment/get_comment", map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    ArrayList<PinglunBean> pinglunBeen = HttpUtils
                            .DNSPinglun(msg.obj.toString());
                    if (pinglunBeen != null) {
                        pinglunList.addAll(pinglunBeen);
                        gameDetListPinglunAdapter.setList(pinglunList);
                    } else {
                        // Stepping back keeps limit on the last page that had data. For example,
                        // an empty p=3 reply returns limit to 2, so the next pull-up asks for 3
                        // again.
                        --limit;
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    // A failure only rolls back the page number; no message or layout change is
                    // made here.
                    --limit;
                    break;
            }
        }

        ;
    };

    private void initview() {
        gameDetListPinglunAdapter = new GameDetListPinglunAdapter(getActivity());
        listview.setAdapter(gameDetListPinglunAdapter);//listview评论适配器
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(onFreshListener);//刷新监听
        springview.setHeader(new SimpleHeader(getActivity()));
        springview.setFooter(new SimpleFooter(getActivity()));
    }

    /**
     * Every action needs a login. Without a user the login screen opens and no request is sent.
     */
    @OnClick({R.id.share, R.id.shoucang, R.id.pinglun})
    public void onClick(View view) {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.share://分享
                    Share();
                    break;
                case R.id.shoucang://收藏
                    Collection();
                    break;
                case R.id.pinglun://评论
                    Pinglun();
                    break;
            }
        }
    }

    /**
     * Runs on every resume, so the collect icon is refreshed after returning from the login
     * screen. The token is added only when a user is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", id);
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            map.put("token", loginUser.token);
        }
        HttpCom.POST(qhandler, "https://www.gameportal.example/app.php/Game/get_game_detail", map,
                false);

    }

    /**
     * Opens the comment dialog, and its OK button posts the text for this game with the current
     * user's token.
     */
    private void Pinglun() {
        //评论
        final PingLunDialog pingLunDialog = new PingLunDialog(getActivity(), R.style.MillionDialogStyle);
        pingLunDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = pingLunDialog.edtCon.getText().toString();
                // Empty text keeps the dialog open with a prompt. Otherwise the dialog closes
                // before the comment is posted to vhandler.
                if (comment.equals("")) {
                    ToastUtil.showToast("请输入评论内容");
                } else {
                    pingLunDialog.dismiss();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("comment", comment);
                    map.put("game_id", id);
                    map.put("token", Utils.getLoginUser().token);
                    HttpCom.POST(vhandler, "https://www.gameportal.example/app.php/comment/add_comment", map, false);
                }
            }
        });
        pingLunDialog.show();
    }

    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // On success the comments reload from page 1 so the new one appears; any other
                    // reply or what value changes nothing here.
                    boolean posted = HttpUtils.DNSPiNGLUN(msg.obj.toString());
                    if (posted) {
                        initAndReflsh();
                    }
                    break;
            }
        }

        ;
    };

    @SuppressLint("HandlerLeak")
    Handler khandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A parsed ShareInfo is passed to ShareActivity as the serializable
                    // "shareInfo" extra along with name=2, and null shows a share-failed toast.
                    ShareInfo shareInfo = HttpUtils.DNSShare(msg.obj.toString());
                    if (shareInfo != null) {
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareInfo", shareInfo);
                        intent.putExtras(bundle);
                        intent.putExtra("name", 2);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showToast("分享失败");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * The share request sends only game_id, and its reply goes to khandler.
     */
    private void Share() {
        //分享面板
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("game_id", "" + id);
            HttpCom.POST(khandler, "https://www.gameportal.example/app.php/Game/get_share_info", map, false);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler xhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The new state comes from appInfo.Collection rather than from the reply: a
                    // successful reply flips 1 to 2 or 2 to 1 and swaps the icon to match.
                    boolean collected = HttpUtils.DNSShou(msg.obj.toString());
                    if (collected) {
                        switch (appInfo.Collection) {
                            case 1:
                                appInfo.Collection = 2;//如果是已经收藏了就取消收藏
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_nor);
                                ToastUtil.showToast("取消收藏");
                                break;
                            case 2:
                                appInfo.Collection = 1;//如果是没有收藏就收藏
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_pre);
                                ToastUtil.showToast("收藏成功");
                                break;
                        }
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Sends the opposite of the current state as status, so Collection 1 sends 2 and Collection 2
     * sends 1. Any other value posts without a status, and with no appInfo loaded yet nothing is
     * posted.
     */
    private void Collection() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("game_id", "" + id);
            if (appInfo != null) {
                switch (appInfo.Collection) {
                    case 1:
                        map.put("status", "2");
                        break;
                    case 2:
                        map.put("status", "1");
                        break;
                }
                HttpCom.POST(xhandler, "https://www.gameportal.example/app.php/Game/collect_game", map,
                        false);
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

}
