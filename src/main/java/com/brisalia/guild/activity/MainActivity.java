/*
 * Runs the app's five-tab main screen, where a ViewPager of fragments is kept in step with a
 * bottom RadioGroup: choosing a tab moves the pager, and swiping to a page checks the matching
 * button. On creation it lays out the tabs and registers a connectivity receiver. It then sends
 * two requests, at once on older Android versions or after phone-state and storage permissions are
 * granted on M and later. Their replies arrive on two handlers: one stores customer-service QQ
 * contacts in static fields, and the other parses about-us data, saves it and may show an update
 * dialog. From the first resume until destroy, an EventBus subscription lets an event switch to
 * the shop tab, and back must be pressed twice within two seconds to exit.
 */
package com.brisalia.guild.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ServiceUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.FileUtil;
import com.brisalia.Tools.FileUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.EventBusBean;
import com.brisalia.bean.KeFuQQBean;
import com.brisalia.bean.SettingInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.MainPagerAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.TimeService;
import com.brisalia.guild.view.VersionDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import http.HttpCom;
import http.HttpUtils;
import http.NetWorkBroadcast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MainActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private RadioButton   rb_home;
    private RadioButton   rb_gifts;
    /**
     * Public and static, so it holds the shop button of whichever instance most recently ran init.
     */
    public  static RadioButton   rb_shop;
    private RadioButton   rb_information;
    public  RadioButton   rb_mcenter;

    private RadioGroup radioGroup;
    private MainPagerAdapter viewPagerAdapter;
    private DbManager db;

    /**
     * Set to 1 by bhandler when the version check returns 1; while it is 1, each about-us reply
     * shows the version dialog instead of the storage check.
     */
    public  int   ver = 0;
    /**
     * Latest instance, set in initView; registerNetworkReceiver and unRegisterNetworkReceiver act
     * through it and do nothing while it is null.
     */
    public  static   MainActivity   mActivity;
    /**
     * One receiver shared by every instance; since register and unregister both go through
     * mActivity, they must target the same live activity.
     */
    private static NetWorkBroadcast networkBroadcast = new NetWorkBroadcast();
    public static Activity mainactivity;

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.main_guild);
        // Must come before registerNetworkReceiver, which skips registration while mActivity is
        // still null.
        mActivity = this;
        registerNetworkReceiver();
        init();

        // On M and later the two requests wait for the runtime permission result, and denial
        // closes the activity; older versions send the same requests immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            PermissionsUtil.requestPermission(MainActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {

                            // Asks for the customer-service QQ numbers for this promote id; the
                            // reply is handled by kefuhandler.
                            HashMap<String, String> mapkefu=new HashMap<>();
                            FileUtil fileUtil = new FileUtil();
                            mapkefu.put("promote_id", fileUtil.getPromoteId());
                            HttpCom.POST(kefuhandler, "https://api.guild.example/app.php/user/get_app_qq", mapkefu, false);


                            // Requests about-us data with version "1"; bhandler parses the reply
                            // and runs the update check.
                            HashMap<String, String> map=new HashMap<String, String>();
                            map.put("promote_id",fileUtil.getPromoteId());
                            map.put("version","1");
                            HttpCom.POST(bhandler,  "https://api.guild.example/app.php/Base/about_us",map,false);

                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Utils.TS("未获得读写授权");
                            finish();
                        }
                    },storagePermission);




        }else{

            // Same two requests as the granted branch, sent without a permission prompt.
            HashMap<String, String> mapkefu=new HashMap<>();
            FileUtil fileUtil = new FileUtil();
            mapkefu.put("promote_id", fileUtil.getPromoteId());
            HttpCom.POST(kefuhandler, "https://api.guild.example/app.php/user/get_app_qq", mapkefu, false);


            HashMap<String, String> map=new HashMap<String, String>();
            map.put("promote_id",fileUtil.getPromoteId());
            map.put("version","1");
            HttpCom.POST(bhandler,  "https://api.guild.example/app.php/Base/about_us",map,false);

        }









    }

    /**
     * Phone-state and external read and write permissions, requested in initView on Android M and
     * later.
     */
    private  String[] storagePermission={Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Binds the five tab buttons and sets their icons, then attaches the adapter and both
     * listeners before checking rb_home, so that check goes through onCheckedChangeListener and
     * opens page 0.
     */
    private void init() {
        viewPager   =   (ViewPager) findViewById(R.id.vp_content);
        radioGroup  =   (RadioGroup) findViewById(R.id.rg_group);
        rb_home         =   (RadioButton) findViewById(R.id.rb_home);
        rb_gifts        = (RadioButton) findViewById(R.id.rb_gifts);
        rb_shop         =   (RadioButton) findViewById(R.id.rb_shop);
        rb_information  =   (RadioButton) findViewById(R.id.rb_information);
        rb_mcenter      =   (RadioButton) findViewById(R.id.rb_mcenter);

        initTabIcons();
        viewPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps up to five pages on each side of the current one, so none of the pages 0 to 4 used
        // by the tabs is torn down when switching.
        viewPager.setOffscreenPageLimit(5);// 加载level5个
        viewPager.setOnPageChangeListener(onPagerChangerListener);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_home.setChecked(true);
    }

    private void initTabIcons() {
        // 20 dp converted to pixels; setCompoundDrawables uses each drawable's own bounds, so
        // every icon gets a d by d square placed above its label.
        int d = Utils.dipToPx(MainActivity.this, 20);

        Drawable drawable_home = getResources().getDrawable(R.drawable.tab_home_btn);
        drawable_home.setBounds(0, 0, d, d);
        rb_home.setCompoundDrawables(null, drawable_home, null, null);

        Drawable drawable_gift= getResources().getDrawable(R.drawable.tab_gift_btn);
        drawable_gift.setBounds(0, 0, d, d);
        rb_gifts.setCompoundDrawables(null, drawable_gift, null, null);

        Drawable drawable_shop= getResources().getDrawable(R.drawable.tab_shop_btn);
        drawable_shop.setBounds(0, 0, d, d);
        rb_shop.setCompoundDrawables(null, drawable_shop, null, null);

        Drawable drawable_ifm= getResources().getDrawable(R.drawable.tab_information_btn);
        drawable_ifm.setBounds(0, 0, d, d);
        rb_information.setCompoundDrawables(null, drawable_ifm, null, null);

        Drawable drawable_me= getResources().getDrawable(R.drawable.tab_me_btn);
        drawable_me.setBounds(0, 0, d, d);
        rb_mcenter.setCompoundDrawables(null, drawable_me, null, null);


    }

    /*底部RadioButton的监听器*/
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each check change moves the pager; unchecking fires no call here because a
            // RadioGroup reports only the newly checked id.
            setTabSelection(checkedId);
        }
    };

    /* 设置当前tab */
    private void setTabSelection(int checkId) {
        // Maps each button id to page index 0 to 4, jumping without a smooth scroll; any other id
        // leaves the pager where it is.
        switch (checkId) {
            case R.id.rb_home:
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.rb_gifts:
                viewPager.setCurrentItem(1,false);
                break;
            case R.id.rb_shop:
                viewPager.setCurrentItem(2,false);
                break;
            case R.id.rb_information:
                viewPager.setCurrentItem(3,false);
                break;
            case R.id.rb_mcenter:
                viewPager.setCurrentItem(4,false);
                break;
        }
    }

    ViewPager.OnPageChangeListener onPagerChangerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Reverse of setTabSelection; checking the button calls setTabSelection for the page
            // already shown, so the round trip stops there instead of looping.
            switch (arg0) {
                case 0:
                    rb_home.setChecked(true);
                    break;
                case 1:
                    rb_gifts.setChecked(true);
                    break;
                case 2:
                    rb_shop.setChecked(true);
                    break;
                case 3:
                    rb_information.setChecked(true);
                    break;
                case 4:
                    rb_mcenter.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**  点商店按钮时的操作 */

    @SuppressLint("HandlerLeak")
    Handler handk = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created on the thread that builds the activity, the main thread, so getEventBus can
            // post here and the page change runs on the UI thread.
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Jumps straight to the shop page at index 2; onPageSelected then checks
                    // rb_shop.
                    viewPager.setCurrentItem(2,false);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Time of the last first back press; it starts at 0, so the very first press is always outside
     * the 2000 ms window.
     */
    private long exitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two presses within 2000 ms exit. Example: a press at t = 10000 stores 10000; a press at
        // 11500 gives 1500, not above 2000, so the app closes; a press at 12500 gives 2500 and
        // starts a new window instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Utils.TS("再按一次退出程序！");
                // Pauses every app the download manager lists as downloading; a null list skips
                // the loop.
                List<AppInfo> downloadingApps =DownloadManager.getDownloadingAppList();
                if (downloadingApps !=null){
                    for (int i = 0; i< downloadingApps.size(); i++) {
                        AppInfo appInfo= downloadingApps.get(i);
                        DownloadManager.getInstance().pause(appInfo);
                    }
                }
                exitTime = System.currentTimeMillis();
            } else {
                // Stops the download and timer services only if they are running, then finishes
                // and ends the process.
                if (ServiceUtils.isServiceRunning(this, HttpCom.DownServer)){
                    ServiceUtils.stopService(this, DownloadManager.class);
                }
                if (ServiceUtils.isServiceRunning(this,HttpCom.TimeServer)){
                    ServiceUtils.stopService(this,TimeService.class);
                }
                finish();
                System.exit(0);
            }
            // Back is consumed in both branches; other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*注册网络监听*/
    public  static void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (mActivity != null) {
            // Listens for connectivity changes through the shared receiver.
            mActivity.registerReceiver(networkBroadcast,filter);
        }
    }

    public  static void unRegisterNetworkReceiver() {
        if (mActivity != null) {
            mActivity.unregisterReceiver(networkBroadcast);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.close_left_in, R.anim.close_left_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check keeps repeated resumes from registering twice; onDestroy undoes
        // it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this );
        }
    }

    @Subscribe
    public void getEventBus(EventBusBean eventBusBean) {
        // Only what == 1 does anything: it asks handk to show the shop tab.
        switch (eventBusBean.what) {
            case 1:
                handk.sendEmptyMessage(1);
                break;

            default:
                break;
        }
    }
    protected void onDestroy() {
        super.onDestroy();
        if(  EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this );
        }
        unRegisterNetworkReceiver();
    }

    @SuppressLint("HandlerLeak")
    Handler kefuhandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try{
                        Log.e("请求客服QQ",msg.obj.toString());
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("code")==200){
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            KeFuQQBean.kefuQQ=jsonData.getString("qq");
                            KeFuQQBean.qqQun=jsonData.getString("qqgroup");

                        }
                    }catch (Exception e){
                        Log.e("请求客服QQ异常",e.toString());
                    }
                    break;

            }
        }
    };


    @SuppressLint("HandlerLeak")
    Handler bhandler =new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {

                        // If DNSAboutUs returns null, updateCode becomes 0, which matches no case,
                        // and nothing is saved.
                        AboutUs aboutUs= HttpUtils.DNSAboutUs(msg.obj.toString());

                        int updateCode = aboutUs == null ? 0 : Utils.verison_update(aboutUs.version_hao,aboutUs.versionUrl);

                        // Result 1 sets ver, 2 does nothing, 3 reports a malformed server version
                        // and 4 a server version below the local one.
                        switch (updateCode){
                            case 1:
                                ver=1;
                                break;
                            case 2:
                                break;
                            case 3:
                                ToastUtil.showToast("后台版本号格式填写有误");
                                break;
                            case 4:
                                ToastUtil.showToast("服务端版本小于本地版本");
                                break;
                        }
                        if (aboutUs!=null){
                            // A fixed id of 2 makes saveOrUpdate overwrite the same row on every
                            // reply.
                            aboutUs.id=2;
                            DbManager db= DbUtils.getDB();
                            db.saveOrUpdate(aboutUs);
                        }
                        Log.e("ver的值",ver+"");
                        // With ver 1 a non-cancelable VersionDialog is shown; otherwise storage
                        // permissions are checked and the SettingInfo row with id 1 is read.
                        if(ver==1){
                            VersionDialog dialog = new VersionDialog(MainActivity.this, R.style.loading_dialog);
                            dialog.setCancelable(false);
                            dialog.show();
                        }else{
                            FileUtils.verifyStoragePermissions(MainActivity.this);
                            mActivity=MainActivity.this;
                            db= DbUtils.getDB();
                            try {
                                //默认查询主键表里的第一条数据
                                SettingInfo info = db.findById(SettingInfo.class,1);
                                if (info != null){
                                    int wlti = info.wlti;
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
        }
    };





}
