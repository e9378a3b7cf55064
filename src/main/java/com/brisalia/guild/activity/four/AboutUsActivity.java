/*
 * Shows the app's about page, with its name, icon, official-account id, player group, support QQ
 * and website, and lets the user copy, open or join them. initView binds the views and first fills
 * them from a stored AboutUs record with id 2, if one exists. It then posts to the about_us
 * endpoint. The handler parses the reply with Gson into AboutUsBean, copies the values into the
 * about field and refreshes the views. onClick reads only that about field, so every row except
 * back only shows a toast until a reply with code 200 has been handled.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.GlideRoundImage;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.AboutUsBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AboutUsActivity extends BaseFragmentActivity {

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.toubu)
    RelativeLayout toubu;
    @BindView(R.id.appicon)
    ImageView appicon;
    @BindView(R.id.appname)
    TextView appname;
    @BindView(R.id.gongzh)
    TextView gongzh;
    @BindView(R.id.wanjiaqun)
    TextView wanjiaqun;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.wangzhan)
    TextView wangzhan;
    @BindView(R.id.gzh_lay)
    RelativeLayout gzhLay;
    @BindView(R.id.qun_lay)
    RelativeLayout qunLay;
    @BindView(R.id.kefu_lay)
    RelativeLayout kefuLay;
    @BindView(R.id.wangzhan_lay)
    RelativeLayout wangzhanLay;
    private final String TAG = "AboutUsActivity";
    private AboutUsBean aboutUsBean;
    /**
     * Null until a code-200 reply is handled, and set back to null on an error code; onClick
     * relies on this to block the row actions.
     */
    private AboutUs about;
    @Override
    public void initView() {
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        setting.setText("关于我们");
        Utils.initActionBarPosition(this, tou);
        // Stored values are shown before the request goes out so the page is not blank while
        // waiting, and the reply later overwrites them.
        initdata();
        // No body is sent, and the reply arrives in handler, which treats what 1 as the reply text
        // and what 2 as a network failure.
        HttpCom.POST(handler, "https://www.app-host.example/app.php/Base/about_us", null, false);

    }
	@SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    try {
                        Log.e(TAG, "关于我们返回的数据" + msg.obj.toString());
                        // A malformed body, or a reply whose data makes a getter below fail, ends
                        // in the catch below and shows the data-error toast.
                        aboutUsBean = new Gson().fromJson(msg.obj.toString(), AboutUsBean.class);
                        about = new AboutUs();
                        int code = aboutUsBean.getCode();
                        // Clearing about on an error code keeps taps blocked, even if an earlier
                        // reply had already filled it.
                        if (code != 200) {//错误码
                            about = null;
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(code));
                            return;
                        }
                        about.iconUrl = aboutUsBean.getData().getAbout_ico();
                        about.appname = aboutUsBean.getData().getApp_name();
                        about.gongzhonghao = aboutUsBean.getData().getWeixin();
                        about.guanwang = aboutUsBean.getData().getNetwork();
                        about.kefuQQ = aboutUsBean.getData().getQq();
                        about.wanjiaqun = aboutUsBean.getData().getQq_group();
                        // The group key is not shown on screen; it is kept only for joinQQGroup.
                        about.wanjiaqunkey = aboutUsBean.getData().getQq_group_key();
                        about.version_name = aboutUsBean.getData().getVersion_name();
                        about.version_hao = aboutUsBean.getData().getVersion();
                        about.versionUrl = aboutUsBean.getData().getApp_download();

                        // x.app() supplies the application context to Glide, and both the
                        // placeholder and the error image fall back to the same local mipmap
                        // before the rounded transform is applied.
                        Glide.with(x.app()).load(about.iconUrl).placeholder(R.mipmap.wdtou).error(R.mipmap.wdtou).transform(new GlideRoundImage(x.app())).into(appicon);//显示图片
                        appname.setText(about.appname);
                        gongzh.setText(about.gongzhonghao);
                        qq.setText(about.kefuQQ);
                        wangzhan.setText(about.guanwang);
                        wanjiaqun.setText(about.wanjiaqun);


                    } catch (Exception e) {
                        Log.e(TAG, "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
            }
        }
    };

    /**
     * Reads the AboutUs row with primary key 2 from the xUtils database; if there is none, the
     * views keep their layout defaults, and a DbException is only printed.
     */
    private void initdata() {
        DbManager db = DbUtils.getDB();
        try {
            AboutUs aboutus = db.findById(AboutUs.class, 2);
            if (aboutus != null) {
                Utils.Fill(appicon, aboutus.iconUrl);
                appname.setText(aboutus.appname);
                gongzh.setText(aboutus.gongzhonghao);
                qq.setText(aboutus.kefuQQ);

                wanjiaqun.setText(aboutus.wanjiaqun);
            }


        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /****************
     * 发起添加QQ群流程
     ******************/
    public boolean joinQQGroup(String key) {
        // Builds a QQ deep link whose url parameter is a percent-encoded page address ending in
        // k=, with the group key appended as given.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
        // When no installed app handles the scheme, startActivity throws; the catch shows a toast
        // and the method returns false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }
    /*** 检测该包名所对应的应用是否存在
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without asking the PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        // An unknown package throws NameNotFoundException, which maps to false, and
        // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their data
        // kept.
        try {
  			context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @OnClick({R.id.gzh_lay, R.id.qun_lay, R.id.kefu_lay, R.id.wangzhan_lay, R.id.back})
    public void onClick(View view) {
        // Back must always work, so it skips this check, while every other row needs data from the
        // server.
        if (about == null && view.getId() != R.id.back) {
            ToastUtil.showToast("aboutbean为空");
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Copies the official-account id to the system clipboard through the application
            // context.
            case R.id.gzh_lay:
                //获取剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                cmb.setText(about.gongzhonghao);
                ToastUtil.showToast("复制成功");
                break;
            case R.id.qun_lay:
                // Null and empty keys are both rejected before the deep link is built.
                if (about.wanjiaqunkey != null && !about.wanjiaqunkey.equals("")) {

                    joinQQGroup(about.wanjiaqunkey);

                } else {

                    ToastUtil.showToast("群key为空");
                }

                break;
            case R.id.kefu_lay:
                // The chat link is opened only if the QQ package is installed, and kefuQQ goes
                // straight into the uin query parameter.
                if (checkApkExist(this, "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + about.kefuQQ + "&version=1"));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("本机未安装QQ应用");
                }

                break;
            case R.id.wangzhan_lay:
                // Opens the website in WebGuanWangActivity, passing the address under "url" and
                // the title under "name".
                Intent intent = new Intent(this, WebGuanWangActivity.class);
                intent.putExtra("url", about.guanwang);
                intent.putExtra("name", "官网");
                startActivity(intent);
                break;
        }
    }
}
