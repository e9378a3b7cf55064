/*
 * Drives the account tab: it shows a logged-out panel or the user's profile, routes grid items and
 * buttons to other screens, and runs the daily sign-in flow. Each resume refreshes the profile
 * through getUser and handler, which set isLogin and the header label. The sign-in button sends a
 * query through SignDays, and qdHandler shows a SignDialog. That dialog's QianDao listener calls
 * Sign, and qHandler then reloads the profile. Grid items, the sign-in button and both sign-in
 * requests send the user to LoginActivity when Utils.getLoginUser returns null. A wave animation
 * sized to the header starts after each resume and is cancelled on destroy.
 */
package com.brisalia.guild.Fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.GlideRoundImage;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.SetActivity;
import com.brisalia.guild.activity.four.BangBiActivity;
import com.brisalia.guild.activity.four.ChongActivity;
import com.brisalia.guild.activity.four.DownloadActivity;
import com.brisalia.guild.activity.four.EditActivity;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.MyCollectionActivity;
import com.brisalia.guild.activity.four.MyCommentActivity;
import com.brisalia.guild.activity.four.MyDHJLActivity;
import com.brisalia.guild.activity.four.MyGiftActivity;
import com.brisalia.guild.activity.four.MyInvitationActivity;
import com.brisalia.guild.activity.four.MyJiFenActivity;
import com.brisalia.guild.adapter.MyGridAdapter;
import com.brisalia.guild.base.BaseFragment;
import com.brisalia.guild.view.ChuliDialog;
import com.brisalia.guild.view.MyGridView;
import com.brisalia.guild.view.SignDialog;
import com.brisalia.guild.view.WaveHelper;
import com.brisalia.guild.view.WaveView;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.toubu)
    RelativeLayout toubu;
    @BindView(R.id.qiandao)
    LinearLayout qiandao;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.weidenglu)
    RelativeLayout weidenglu;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.ptb)
    TextView ptb;
    @BindView(R.id.yidenglu)
    RelativeLayout yidenglu;
    @BindView(R.id.wave)
    WaveView wave;
    @BindView(R.id.touxiang)
    LinearLayout touxiang;
    @BindView(R.id.me_core)
    LinearLayout meCore;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    private WaveHelper mWaveHelper;
    private MyGridAdapter myGridAdapter;
    /**
     * Lets the pre-draw listener resize the wave only once.
     */
    private boolean hasMeasured = false;
    private final String TAG = "MyFragment";
    /**
     * Last flag passed to SignDays, kept so qdHandler opens the SignDialog in the matching mode.
     */
    private boolean isSign = false;
    /**
     * True only after the server profile reply parsed successfully; an expired session sets it
     * back to false.
     */
    private boolean isLogin = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment1, null);
        ButterKnife.bind(this,view);
        initdata();
        return view;
    }

    private void initdata() {
        Utils.initActionBarPosition(getActivity(),tou);
        final ViewTreeObserver vto = toubu.getViewTreeObserver();

        // The header's measured height is known only after layout, so the wave is resized from a
        // pre-draw callback rather than here.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (!hasMeasured) {
                    int height = toubu.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = wave.getLayoutParams();
                    Log.e("toubu的高",""+height);
                    // Matches the wave height to the header; a 600 px header gives a 600 px wave.
                    layoutParams.height = height;
                    wave.setLayoutParams(layoutParams);

                    wave.setBorder(0, 0);

                    hasMeasured = true;
                }
                // Returning true lets the frame draw; the listener stays registered, which is why
                // hasMeasured guards the resize.
                return true;
            }
        });
        myGridAdapter = new MyGridAdapter(getActivity());
        gridview.setAdapter(myGridAdapter);
        gridview.setOnItemClickListener(this);
        // Created here but started only from onResume, after a one-second delay.
        mWaveHelper = new WaveHelper(wave);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 8 map to the same Jump index; any other position does nothing.
        switch (position) {
            case 0:
                Jump(0);
                break;
            case 1:
                Jump(1);
                break;
            case 2:
                Jump(2);
                break;
            case 3:
                Jump(3);
                break;
            case 4:
                Jump(4);
                break;
            case 5:
                Jump(5);
                break;
            case 6:
                Jump(6);
                break;
            case 7:
                Jump(7);
                break;
            case 8:
                Jump(8);
                break;

        }
    }

    public void Jump(int index) {
        // Login is checked on every tap, so a logged-out user reaches LoginActivity whichever item
        // was chosen.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null){
            switch (index) {
                case 0://棒币兑换
                    startActivity(new Intent(getActivity(), BangBiActivity.class));
                    break;
                case 1://棒币充值
                    startActivity(new Intent(getActivity(), ChongActivity.class));
                    break;
                case 2://我的积分
                    startActivity(new Intent(getActivity(), MyJiFenActivity.class));
                    break;
                case 3://我的下载
                    startActivity(new Intent(getActivity(), DownloadActivity.class));
                    break;
                case 4://我的收藏
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                    break;
                case 5://我的礼包
                    startActivity(new Intent(getActivity(), MyGiftActivity.class));
                    break;
                case 6://我的评论
                    startActivity(new Intent(getActivity(), MyCommentActivity.class));
                    break;
                case 7://我的邀请
                    startActivity(new Intent(getActivity(), MyInvitationActivity.class));
                    break;
                case 8://兑换记录
                    startActivity(new Intent(getActivity(), MyDHJLActivity.class));
                    break;

            }
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }
    /**
     * ButterKnife routes clicks on these four ids here; settings, the logged-out panel and the
     * profile block open their screens without a login check.
     */
    @OnClick({R.id.qiandao, R.id.setting,R.id.weidenglu,R.id.me_core})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qiandao:
                UserInfo userInfo = Utils.getLoginUser();
                if (userInfo != null){
                    // Until the profile request in handler succeeds, tapping shows a wait message
                    // instead of starting a request.
                    if (isLogin){
                        // isSign 1 means today's sign-in is still open and 0 means it is done, so
                        // the flag passed on is the inverse; any other value does nothing.
                        if (userInfo.isSign == 1){
                            //可签到状态
                            SignDays(false);
                        }else if (userInfo.isSign == 0){
                            //不可签到状态
                            SignDays(true);
                        }
                    }else {
                        ToastUtil.showToast("正在获取用户信息，请稍后重试");
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.weidenglu:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.me_core:
                startActivity(new Intent(getActivity(), EditActivity.class));
                break;
        }
    }

    /**
     * Reward figures from the latest successful query, passed straight into the SignDialog.
     */
    private int base_point;
    private int increase_point;
    private int day;
    /**
     * Set by qdHandler; qHandler closes it after a successful sign-in.
     */
    private SignDialog signdialog;

    /**
     * @param isSign true=今日已签 false=还未签
     */
    private void SignDays(boolean isSign) {
        this.isSign = isSign;
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null){
            // A progress dialog covers the request; qdHandler dismisses it for any message it
            // receives.
            chuliDialog = new ChuliDialog(getActivity(),R.style.MyDialogchuli);
            chuliDialog.show();

            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            // Type 2 is the query whose reply qdHandler reads for base_point, increase_point and
            // day; Sign sends type 1 to the same endpoint to sign in.
            map.put("type","2");
            HttpCom.POST(qdHandler, "https://api.gamehub.example/app.php/Point/sign_in", map,false);
        }else {
            //没登录
            startActivity(new Intent(getActivity(), LoginActivity.class));

        }

    }
    /**
     * Reassigned on each request, so a handler dismisses whichever progress dialog was shown last.
     */
    private ChuliDialog chuliDialog;
    /**
     * 签到
     */
    private void Sign() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null){
            chuliDialog = new ChuliDialog(getActivity(),R.style.MyDialogchuli);
            chuliDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("type","1");
            HttpCom.POST(qHandler, "https://api.gamehub.example/app.php/Point/sign_in", map,false);
        }else {
            //没登录

            startActivity(new Intent(getActivity(), LoginActivity.class));

        }

    }

    /**
     * 获取用户信息
     */
    private void getUser() {
        UserInfo loginUser1 = Utils.getLoginUser();
        if (loginUser1 != null){
            // The panels follow the locally stored user at once; the server reply can still switch
            // back to the logged-out panel when the session has expired.
            weidenglu.setVisibility(View.GONE);
            yidenglu.setVisibility(View.VISIBLE);
            //获取账号信息
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser1.token);
            HttpCom.POST(handler, "https://api.gamehub.example/app.php/user/get_user_info", map,false);

        }else {
            yidenglu.setVisibility(View.GONE);
            weidenglu.setVisibility(View.VISIBLE);
            // Resets the header label to the not-yet-signed text for the logged-out panel.
            tvTitleLeft.setText("每日签到");

        }

    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; any other message leaves the panels and isLogin unchanged.
            switch (msg.what){
                case 1:
                    Log.e("MyFragment获取用户个人信息",msg.obj.toString());
                    // A null result is treated as an expired session.
                    UserInfo userInfo = HttpUtils.DNSUser(msg.obj.toString());
                    if (userInfo != null){
                        isLogin = true;
                        //获取用户信息成功展示到页面
                        nickName.setText(userInfo.nickname);
                        ptb.setText(userInfo.balance);
                        if (userInfo.tou != null && !userInfo.tou.equals("")) {
                            // Glide loads the avatar with the application context from xUtils and
                            // a rounding transform; a null or empty avatar URL keeps the current
                            // image.
                            Glide.with(x.app()).load(userInfo.tou).transform(new GlideRoundImage(x.app())).into(icon);
                        }
                        // The header label follows the server's sign state, using the same 1 and 0
                        // values the sign-in button checks.
                        if (userInfo.isSign == 1){
                            //可签到状态
                            tvTitleLeft.setText("每日签到");
                        }else if (userInfo.isSign == 0){
                            //不可签到状态
                            tvTitleLeft.setText("今日已签");
                        }

                    }else {
                        isLogin = false;
                        //登录过期，重新登录
                        ToastUtil.showToast("用户信息过期，重新登录");
                        // Removes the stored UserInfo rows; a failed delete is only printed, and
                        // the login screen opens anyway.
                        DbManager db = DbUtils.getDB();
                        try {
                            db.delete(UserInfo.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        yidenglu.setVisibility(View.GONE);
                        weidenglu.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    };
    @SuppressLint("HandlerLeak")
    Handler qdHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch, so the progress dialog closes for failure messages too.
            chuliDialog.dismiss();
            switch (msg.what){
                case 1:
                    Log.e("查询签到天数返回的json",msg.obj.toString());
                    try {
                        JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                        // Only code 200 counts as success; other codes become a message through
                        // ErrorCodeUtils, and a parse error is only logged.
                        int status = jsonObject1.getInt("code");
                        if (status == 200){
                            JSONObject data = jsonObject1.getJSONObject("data");
                            base_point = data.getInt("base_point");
                            increase_point = data.getInt("increase_point");
                            day = data.getInt("day");
                            // Both branches build the same dialog and differ only in the
                            // already-signed flag.
                            if (isSign){
                                signdialog = new SignDialog(MyFragment.this.getActivity(), R.style.MillionDialogStyle,base_point,increase_point,day,true,new QianDao());
                                signdialog.show();
                            }else {
                                signdialog = new SignDialog(MyFragment.this.getActivity(), R.style.MillionDialogStyle,base_point,increase_point,day,false,new QianDao());
                                signdialog.show();
                            }




                        }else {
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(status));
                            Log.e("MyFragment","查询签到失败："+ErrorCodeUtils.getErrorCode(status));
                        }
                    } catch (Exception e) {
                        Log.e("查询签到解析异常",e.toString());
                    }
                    break;
            }
        }
    };
    /**
     * Given to each SignDialog as its click listener; it starts the sign-in request through Sign.
     */
    class QianDao implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Sign();
        }
    }
    @SuppressLint("HandlerLeak")
    Handler qHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            chuliDialog.dismiss();
            switch (msg.what){
                case 1:
                    Log.e("签到返回的json",msg.obj.toString());
                    try {
                        JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                        int status = jsonObject1.getInt("code");
                        // On success the label and dialog update at once, then getUser reloads the
                        // profile so balance and sign state come from the server.
                        if (status == 200){
                            JSONObject data = jsonObject1.getJSONObject("data");
                            int _day = data.getInt("day");

                            tvTitleLeft.setText("今日已签");
                            // signdialog is non-null here because Sign is called only from that
                            // dialog's listener.
                            if (signdialog.isShowing()){
                                signdialog.dismiss();
                            }
                            ToastUtil.showToast("签到成功");
                            getUser();
                        }else {
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(status));
                            Log.e("MyFragment","签到失败："+ErrorCodeUtils.getErrorCode(status));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("签到失败！数据解析异常");
                        Log.e("签到解析异常",e.toString());
                    }



                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Posting on the wave view starts the animation 1000 ms after every resume.
        wave.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaveHelper.start();
            }
        }, 1000);
        // Reloading on every resume picks up changes made while the fragment was paused.
        getUser();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mWaveHelper is null if the view was never created, hence the check before cancelling.
        if (mWaveHelper != null)
            mWaveHelper.cancel();
    }
}
