/*
 * Holds the server addresses used by the app, plus default texts and service class names, and
 * provides a single static POST helper. POST turns a key/value map into body parameters,
 * optionally Base64-encoding each value. It always appends a promote_id read through a lazily
 * created FileUtil that every call shares, then sends the request asynchronously through xUtils.
 * The outcome reaches the caller only as a Message posted to the supplied Handler, so callers must
 * branch on what and read obj as a String.
 */
package http;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.brisalia.Tools.FileUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpCom {
    /**
     * Constants built as URL plus a path inherit this base, so changing it moves all of them at
     * once; the trailing slash means appended paths start without one.
     */
    public static final String URL="https://www.gamebox.example/app.php/";
    public static final String FeilName = "ShouYou_YouXi33";
    public static final String AppId="YOUR_WECHAT_APP_ID";//微信AppId
    /**
     * These three texts are not final, so any code can overwrite them at runtime and later readers
     * see the last assigned value.
     */
    public static String guize = "活动规则解释权归BT手游宝软件所有";//默认规则
    public static String fenxiang = "邀请您的好友在BT手游宝下载游戏并进行现金充值，您将会获得充值支付金额5%的平台币邀请奖励，每位好友给您的奖励100平台币封顶，邀请人数不限";//默认邀请
    public static String XieYi = "http://www.gamebox.example/media.php?s=/Article/agreement.html";//用户协议

    /**
     * Plain strings holding fully qualified class names; nothing here checks that those classes
     * exist.
     */
    public static String DownServer = "com.brisalia.guild.manager.DownloadManager";//服务路径
    public static String TimeServer = "com.brisalia.guild.manager.TimeService";//服务路径

    /**
     * Created on the first POST call and then reused by every later call.
     */
    private static FileUtil fileUtil;

    public static final String DefaultAddressURL = URL + "UserAddress/get_default";//查询默认地址接口
    public static final String DelAddressURL = URL + "UserAddress/delete";//删除收货地址接口
    public static final String ChageAddressURL = URL + "UserAddress/set_default";//修改默认地址接口
    public static final String BJAddressURL = URL + "UserAddress/edit";//编辑地址
    public static final String SaveAddressURL = URL + "UserAddress/add";//保存地址
    public static final String HuoQuAddressURL = URL + "UserAddress/get_lists";//获取收货地址表接口

    /**
     * Same path as MyDHJLURL below, so both constants resolve to one address.
     */
    public static final String ShopJiLuUrl = URL + "PointShop/get_user_buy_record";//我的兑换记录

    public static final String ShareJifenUrl = URL +"Point/add_point_by_type";//分享获取积分
    public static final String LingQuUrl = URL + "Gift/get_novice";//领取礼包
    public static final String JifenDuiURL = URL + "PointShop/point_convert_coin";//积分兑换平台币
    public static final String WenShareURL = URL + "Article/get_share_info";//资讯转发

    public static final String RenZheng = URL + "User/idcard_change";//修改身份证
    public static final String DCGameURL = URL + "Game/get_user_recharge_game";//符合打折游戏列表接口
    public static final String MyGiftURL = URL + "Gift/get_my_gift_record";//MYGiftURL:我的礼包接口
    public static final String GiftDetURL = URL + "Gift/get_detail";//GiftDetURL:礼包详情接口
    public static final String GiftSreachURL = URL + "Gift/gift_lists_num";//GiftSreach:礼包列表接口
    public static final String GetdownURL = URL + "Down/down";//下载
    public static final String DiscountURL = URL + "Game/get_game_recharge_discount";//游戏充值折扣
    public static final String DelGiftURL = URL + "Gift/delete_gift_record";//删除礼包类型的
    public static final String ShoplieUrl = URL + "PointShop/get_lists";//积分商城:兑换列表接口
    public static final String MyPinglunURL = URL + "Comment/my_comment_all";//我的评论
    public static final String BuyShopDetUrl = URL + "PointShop/get_buy_record_detail";//积分商城:积分兑换记录详情
    public static final String BuyShopUrl = URL + "PointShop/buy";//积分商城:兑换接口
    public static final String ShopDetUrl = URL + "PointShop/get_data";//积分商城:商品详情
    public static final String ZhuanQuUrl = URL + "Game/get_discount_game_lists";//转区游戏列表接口
    public static final String BBJLURL =URL + "User/get_user_bind_coin";//绑币记录接口
    public static final String MyYaoqingURL =URL + "Share/get_my_invite_record";//我的邀请记录接口URL
    public static final String YaoURL =URL + "Share/get_user_invite_info";//邀请好友信息URL
    public static final String ShareURL =URL + "Share/get_share_url";//我的邀请
    public static final String RankingURL = URL + "game/get_game_rank_lists";//排行榜
    public static final String VisonURL = URL + "Base/about_us";//版本说明
    public static final String ShouCangUrl = URL + "Game/collect_game";//游戏收藏
    public static final String GameDetUrlKeFu = URL + "user/get_app_qq";//客服QQ
    public static final String TopTuURL = URL + "Adv/get_slider";//礼包游戏页头图
    /**
     * Not built from URL; the value has the "class " prefix that Class.toString() produces, not a
     * network address.
     */
    public static final String DeownloadCenter = "class com.brisalia.guild.activity.four.DownloadActivity";//下载中心
    public static final String GameShareURL = URL + "Game/get_share_info";//游戏分享信息
    public static final String SCURL = URL + "Game/my_collect_game";//收藏列表

    //**************游戏界面网址****************
    public static final String GameFenURL = URL + "Game/get_game_type_lists";//首页分类获取
    public static final String GameFenDelURL = URL + "Game/get_game_lists_by_type";//首页分类列表接口
    public static final String SreachUrl = URL + "Game/get_game_lists_by_name";//按名称搜索游戏
    public static final String GameDetUrl = URL + "Game/get_game_detail";//游戏详情接口
    public static final String GameDetPingLunUrl = URL + "comment/get_comment";//游戏评论接口
    public static final String GameDetGiftUrl = URL + "Gift/get_gift_lists";//游戏下方礼包页接口（下拉）
    public static final String GameDetKaifuUrl = URL + "Server/get_server_lists";//折扣游戏页接口（下拉,更多开服,开服表的具体内容）
    public static final String GameDetFBPLUrl = URL + "comment/add_comment";//游戏下方评论页：发表评论
    public static final String StartServerURL = URL + "Server/get_lists";//折扣游戏页接口（下拉,更多开服）

    //**************三个页面接口*****************
    public static final String AccountResgiterURL = URL + "user/user_register";//账号注册URL
    public static final String PhoneResgiterURL = URL + "user/user_phone_register";//手机注册URL
    public static final String UserLoginURL = URL + "user/user_login";//账号登录URL
    public static final String UserForgetPassmsgURL = URL + "user/forget_send_msg";//找回密码验证短信

    //**************个人中心********************
    public static final String UserForgetPassURL = URL + "user/forget_password";//验证码找回密码URL
    public static final String Information =  URL + "Article/get_article_lists";//   活动接口
    public static final String PasswordURL =  URL + "user/change_pwd";//修改密码
    public static final String SignURL =  URL + "Point/sign_in";//签到
    public static final String JFJLURL =  URL + "Point/get_user_data";//积分流水接口
    public static final String MyDHJLURL =  URL + "PointShop/get_user_buy_record";//我的兑换记录
    public static final String JFZNURL =  URL + "Point/point_guide";//积分指南
    public static final String ZJifenURL =  URL + "Point/get_user_spend_point";//总积分
    public static final String JifenXinURL =  URL + "Point/get_sign_in";//签到引导页  连续签到奖励
    public static final String ShanPingURL =  URL + "user/open_picture";//闪屏接口
    public static final String UserInfoUrl =  URL + "user/get_user_info";//获取用户信息
    public static final String UserURL =  URL + "user/update_user";//编辑用户信息
    public static final String GET_TOOL_AGE =URL + "user/get_tool_age";//获取年龄
    public static final String PayUrl =URL + "Pay/recharge";//充值支付接口
    /**
     * Same path as UserForgetPassURL, so resetting and changing a password hit one endpoint.
     */
    public static final String UserChagePassURL = URL + "user/forget_password";//修改密码接口
    public static final String YanzhengURL = URL + "user/send_msg";//验证码
    /**
     * The bare base URL with no path appended.
     */
    public static final String WFTpay = URL;
    public static final String TouXiangURL =  URL + "Files/upload_head";//头像

    /**
     * POST 请求，结果通过 handler 返回：what=1 成功（obj 为返回内容），what=2 失败。
     * useBase64 为 true 时参数以 Base64 编码发送，返回内容按 Base64 解码。
     */
    public static void POST(final Handler handler, String url, Map<String, String> map, final boolean useBase64) {
        RequestParams params = new RequestParams(url);
        // A null map is allowed; the request then carries only promote_id.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (useBase64) {
                    // Base64.DEFAULT wraps lines and appends a newline, so "abc" is sent as
                    // "YWJj\n". getBytes() uses the platform charset, and a null value throws
                    // NullPointerException here, before any request is made.
                    params.addBodyParameter(entry.getKey(), Base64.encodeToString(entry.getValue().getBytes(), Base64.DEFAULT));
                    continue;
                }
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        Log.e("请求参数", url);
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }
        // Added after the caller's entries and always sent in plain form, even when useBase64 is
        // true.
        String promoteId = fileUtil.getPromoteId();
        Log.e("获取渠道ID", "" + promoteId);
        params.addBodyParameter("promote_id", promoteId);
        // One Message per request, captured by every callback below, which each fill in what and
        // obj on this same instance before sending it.
        final Message msg = new Message();
        // The call returns at once; results arrive later on the handler. Under xUtils'
        // CacheCallback contract, returning true from onCache accepts a cached copy, and returning
        // false goes to the network.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the log keeps the exception. The handler gets what=2 with obj left null, so
                // the caller cannot see the cause.
                Log.e("POST错误信息", ex.toString());
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String json) {
                // Set to success before decoding, which is why the catch below must reset it to 2.
                msg.what = 1;
                try {
                    if (useBase64) {
                        Log.e("返回数据", json);
                        // The response body is treated as Base64 and its bytes are read as UTF-8.
                        // Malformed Base64 makes decode throw IllegalArgumentException, which the
                        // catch turns into what=2.
                        msg.obj = new String(Base64.decode(json, Base64.DEFAULT), "utf-8");
                        handler.sendMessage(msg);
                    } else {
                        //去掉 UTF-8 BOM
                        msg.obj = json != null && json.startsWith("\ufeff") ? json.substring(1) : json;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.e("POST+json成功回调出错：", e.toString());
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public boolean onCache(String json) {
                if (!useBase64) return false;//缓存里存的是明文 json，不是 Base64：不用它，向服务器要
                // Reached only for Base64 responses, whose cached copy is decoded the same way as
                // in onSuccess.
                msg.what = 1;
                try {
                    msg.obj = new String(Base64.decode(json, Base64.DEFAULT), "utf-8");
                    handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.e("POST+json缓存回调出错：", e.toString());
                }
                // Returns true even when the UnsupportedEncodingException branch ran, in which
                // case no message reaches the handler.
                return true;
            }
        });
    }
}
