/*
 * Sends HTTP requests through xUtils and turns the JSON replies of a game-platform server into
 * beans, lists, flags and codes for the app's screens. The three request methods run
 * asynchronously and report back by posting a Message to the caller's Handler: what 1 carries the
 * reply text in obj, and what 2 signals failure with obj left null. The caller then passes that
 * text to one of the DNS parsers. Most parsers accept only code 200, build their result from the
 * data field, and return null or false otherwise. Several parsers also write the signed-in user
 * into the local xUtils database or show toasts. The two that set a TextView must be called on the
 * main thread.
 */
package http;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mc.developmentkit.bean.LinkAgeInfo;
import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.AddressBean;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.BangbiBean;
import com.brisalia.bean.GameFenleiBean;
import com.brisalia.bean.GiftInfo;
import com.brisalia.bean.InformationBean;
import com.brisalia.bean.JiFenBean;
import com.brisalia.bean.MyYaoqingBean;
import com.brisalia.bean.PinglunBean;
import com.brisalia.bean.SearchPager;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.ShopBean;
import com.brisalia.bean.ShopDetBean;
import com.brisalia.bean.StartFuBean;
import com.brisalia.bean.TopTuBean;
import com.brisalia.bean.UserInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every member is static and no instance state exists, so callers use the class without
 * constructing it.
 */
public class HttpUtils {
    public static String result = null;//用来记录自己需要返回的返回json
    /**
     * Static, so one list instance is shared process-wide by every screen that reads or fills it.
     */
    public static ArrayList<SearchPager> SPlist = new ArrayList<SearchPager>();//搜索框
    public static ArrayList<TopTuBean> Toplist = new ArrayList<TopTuBean>();

    /**
     * 主要用于POST返回json数据
     */
    public static void POST(final Handler handler, String ipath, String body, final boolean isJia) {
        // Posts body to ipath and reports through handler. It sends what 1 with the reply text,
        // decoded first when isJia is set. It sends what 2 on a transport error or a failed
        // decode. The same isJia flag governs both directions, so an endpoint called with encoding
        // must also encode its reply.
        RequestParams rp = new RequestParams(ipath);
        if (isJia) {//是否加密接口
            // With Base64.DEFAULT the encoder wraps long lines and appends a line break, so body
            // "abc" is sent as "YWJj" followed by a newline. getBytes uses the platform default
            // charset, while the reply is decoded as UTF-8.
            rp.setBodyContent(Base64.encodeToString(body.getBytes(), Base64.DEFAULT));//加密
        } else {
            rp.setBodyContent(body);
        }
        // One Message per request, created before the call so the callbacks below fill and send
        // this same object; the handler needs only what and obj.
        final Message msg = new Message();
        x.http().post(rp, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                msg.what = 1;
                try {
                    // Decoding goes through the same flag as encoding, so a plain-text reply to an
                    // encoded request fails to decode and lands in the catch below, which reports a failure.
                    if (isJia) {//是否需要解密
                        Log.e( "加密返回的json" , result);
                        // The decoded bytes are read as UTF-8, so a reply of "YWJj" reaches the
                        // handler as "abc".
                        msg.obj = new String(Base64.decode(result,Base64.DEFAULT), "utf-8");//解密
                        handler.sendMessage(msg);
                    } else {
                        Log.e( "未加密返回的json" , result);
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.e("POST+json成功回调出错：", e.toString());
                    // On this path obj stays null, so handlers must check what before reading obj.
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public boolean onCache(String result) {
                // Accepts a cached copy but posts nothing from it; the handler hears from this
                // request only through onSuccess or onError.
                return true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport and HTTP errors end here; the handler receives what 2 with no payload.
                Log.e( "POST错误信息" , ""+ex.toString());
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 主要用于POST返回json数据
     */
    public static void POST(final Handler handler, String ipath, String gameName, final String limit) {
        // Issues a GET through xUtils with game_name and limit as parameters and passes the reply
        // text to handler unchanged; there is no Base64 step in either direction.
        RequestParams rp = new RequestParams(ipath);
        rp.addBodyParameter("game_name", gameName);
        rp.addBodyParameter("limit", limit);
        // Cache entries for this request live for 1000 × 60 = 60 000 ms, one minute.
        rp.setCacheMaxAge(1000 * 60);//缓存时间
        final Message msg = new Message();
        x.http().get(rp, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public boolean onCache(String result) {
                // A cached reply is posted as what 1 with its text, so the handler cannot tell it
                // from a fresh network reply.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
                return true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors carry no payload; obj is left null.
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 请求体和返回内容都经过Base64编码的POST请求
     */
    public static void POST1(final Handler handler, String ipath, String body) {
        // Always Base64-encodes the body and decodes the reply, as the first POST does when isJia
        // is true. Unlike that method, it also decodes a cached reply and posts it as what 1.
        RequestParams rp = new RequestParams(ipath);
        rp.setBodyContent(Base64.encodeToString(body.getBytes(), Base64.DEFAULT));//加密
        final Message msg = new Message();
        x.http().post(rp, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                msg.what = 1;
                try {
                    // Only UnsupportedEncodingException is caught here; in that case this callback
                    // logs and sends nothing to the handler.
                    msg.obj = new String(Base64.decode(result,Base64.DEFAULT), "utf-8");//解密
                    handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {

                    Log.e( "post请求出错" , e.toString());

                    e.printStackTrace();
                }
            }

            @Override
            public boolean onCache(String result) {
                msg.what = 1;
                try {
                    // The cached text is whatever the server returned, still encoded, so it goes
                    // through the same decode as a live reply before being posted.
                    msg.obj = new String(Base64.decode(result,Base64.DEFAULT), "utf-8");//解密
                    handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    System.out.println("post请求出错+++++++" + e);
                }
                return true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The message is sent before logging, and obj stays null on this path.
                msg.what = 2;
                handler.sendMessage(msg);
                Log.e( "POST异常" , ""+ ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static String getJson() {
        // Returns the shared static result field as it currently stands, with no parsing or
        // copying.
        return result;
    }

    public static <E> ArrayList<E> DNS(String json) {
        return null;
    }

    /**
     * 搜索结果解析
     */
    public static ArrayList<AppInfo> DNSSearchResult(String json, TextView v) {
        // Builds one AppInfo per element of data when code is 200. On any other code, or on
        // malformed JSON or a missing field, it writes a message into v and returns null. Callers
        // can therefore read null as failure and an empty list as a genuine empty result.
        Log.e( "搜索结果json" ,  json);
        ArrayList<AppInfo> applist = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            // getInt throws when code is absent, and the catch below turns that into the generic
            // retry message.
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    AppInfo bean = new AppInfo();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.id = jo1.getInt("id");
                    bean.name = jo1.getString("game_name");
                    bean.rating = jo1.getInt("game_score");
                    bean.size = jo1.getString("game_size");
                    bean.name = jo1.getString("game_name");
                    bean.DownNum = jo1.getInt("dow_num");
                    bean.packname = jo1.getString("pack_name");
                    bean.iconurl = jo1.getString("icon");
                    bean.discount = jo1.getString("discount");
                    bean.fanli = jo1.getString("ratio");
                    bean.features = jo1.getString("features");
                    // Every key above is required; a missing or mistyped key in one element throws
                    // and discards the whole list, not just that entry.
                    bean.canDownload = jo1.getInt("xia_status");
                    applist.add(bean);
                }
            } else {
                // Shows the ErrorCodeUtils text for this code in v; setting view text requires the
                // main thread.
                v.setText(ErrorCodeUtils.getErrorCode(code));
                applist = null;
            }
        } catch (JSONException e) {
            Log.e( "解析搜索结果异常" , ""+e.toString());
            applist = null;
            v.setText("数据异常，请稍候重试");
        }
        return applist;
    }

    /**
     * 我的页面用户信息解析
     */
    public static UserInfo DNSUser(String json) {
        // Refreshes the signed-in user from data. The bean comes from Utils.getLoginUser, is
        // overwritten field by field, and is saved back with saveOrUpdate. The method returns that
        // bean on code 200; on a non-200 code it shows a toast and returns null.
        Log.e( "用户信息json" , json);

        UserInfo bean = null;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                // Starting from the stored user, not a new object, keeps fields that data does not
                // carry, such as token. If this returns null, the next assignment throws and the
                // catch returns null.
                bean = Utils.getLoginUser();
                JSONObject de = jo.getJSONObject("data");
                bean.balance = de.getString("balance");
                bean.phone = de.getString("phone");
                bean.tou = de.getString("head_img");
                bean.sex = de.getInt("sex");
                bean.account = de.getString("account");
                // getString never yields Java null: a JSON null comes back as the text "null",
                // which is mapped to "0" here. A missing point key throws instead and aborts the
                // whole refresh.
                if (de.getString("point")!=null&&!de.getString("point").equals("null")){
                    bean.jifen=de.getString("point");
                }else {
                    bean.jifen="0";
                }
                bean.nickname = de.getString("nickname");
                bean.idcard = de.getString("idcard");
                bean.age_status = de.getInt("age_status");
                bean.real_name = de.getString("real_name");
                bean.isSign  = de.getInt("status");
                // The save runs only after every field has parsed. An exception above leaves the
                // database unchanged, even though the in-memory bean may already be partly
                // overwritten.
                DbUtils.getDB().saveOrUpdate(bean);
            } else {
                ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(code));
                Log.e( "获取用户信息失败信息:" , "" + ErrorCodeUtils.getErrorCode(code));
            }
        } catch (Exception e) {
            // Any failure on the way, including a database error from saveOrUpdate, yields null.
            bean = null;
            Log.e( "用户信息报错" , "" + e.toString());
        }
        return bean;
    }

    /**
     * 关于我们解析
     */
    public static AboutUs DNSAboutUs(String json) {
        // Fills an AboutUs from data on code 200. Otherwise it hands return_code to Utils.TS and
        // returns null. If return_code is missing, that lookup throws and the catch also returns
        // null.
        Log.e( "关于我们json" , json);
        AboutUs guanyu = null;

        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONObject array = jo.getJSONObject("data");
                guanyu = new AboutUs();
                guanyu.iconUrl = array.getString("about_ico");
               guanyu.appname = array.getString("app_name");
                guanyu.appmsg = array.getString("app_introduce");
                guanyu.gongzhonghao = array.getString("weixin");
                guanyu.guanwang = array.getString("network");
                guanyu.kefuQQ = array.getString("qq");
                guanyu.wanjiaqun = array.getString("qq_group");
                guanyu.wanjiaqunkey = array.getString("qq_group_key");
                guanyu.version_name = array.getString("version_name");
                guanyu.version_hao = array.getString("version");
                guanyu.versionUrl = array.getString("app_download");
            }else {
                Utils.TS(jo.getString("return_code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            guanyu = null;
            Log.e( "解析关于我们出错" , "" + e.toString());
        }
        return guanyu;
    }

    /**
     * 获取下载链接
     */
    public static String DNSdownUrl(String json) {
        // Unlike most parsers here, this one checks the status key rather than code and returns
        // data as a plain string. For example, {"status":200,"data":"u"} yields "u". Any other
        // status, or a parse failure, yields null.
        Log.e( "获取下载链接JSON" , "" +json);
        String url = null;

        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("status");
            if (code == 200) {
                url = jo.getString("data");
            }else {
                Utils.TS(jo.getString("return_code"));
                url = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析获取下载错误" , "" + e.toString());
            url = null;
        }
        return url;
    }

    /**
     * 游戏排行列表解析
     */
    public static ArrayList<AppInfo> DNSGameList(String json) {
        // Uses the same element mapping as the search parser without discount and has no UI side
        // effects. A non-200 code, or any exception at all, just returns null.
        Log.e( "解析游戏排行列表" , ""+json);
        ArrayList<AppInfo> applist = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                // The result keeps the server's array order; nothing is sorted or deduplicated
                // here.
                for (int i = 0; i < array.length(); i++) {
                    AppInfo bean = new AppInfo();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.id = jo1.getInt("id");
                    bean.name = jo1.getString("game_name");
                    bean.rating = jo1.getInt("game_score");
                    bean.size = jo1.getString("game_size");
                    bean.name = jo1.getString("game_name");
                    bean.DownNum = jo1.getInt("dow_num");
                    bean.packname = jo1.getString("pack_name");
                    bean.iconurl = jo1.getString("icon");
                    bean.fanli = jo1.getString("ratio");
                    bean.features = jo1.getString("features");
                    bean.canDownload = jo1.getInt("xia_status");
                    applist.add(bean);
                }
            } else {
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析游戏列表出错" , e.toString());
            applist = null;
        }
        return applist;
    }

    /**
     * 游戏分类列表解析
     */
    public static ArrayList<AppInfo> DNSGameFenList(String json) {
        // Checks status rather than code. Elements map like the ranking list but include discount
        // and skip xia_status, so canDownload is not set here.
        Log.e( "解析游戏分类列表" , "" + json);
        ArrayList<AppInfo> applist = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("status");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    AppInfo bean = new AppInfo();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.id = jo1.getInt("id");
                    bean.name = jo1.getString("game_name");
                    bean.rating = jo1.getInt("game_score");
                    bean.size = jo1.getString("game_size");
                    bean.name = jo1.getString("game_name");
                    bean.DownNum = jo1.getInt("dow_num");
                    bean.packname = jo1.getString("pack_name");
                    bean.iconurl = jo1.getString("icon");
                    bean.discount = jo1.getString("discount");
                    bean.fanli = jo1.getString("ratio");
                    bean.features = jo1.getString("features");
                    applist.add(bean);
                }
            } else {
                // The toast shows the raw number rather than mapped text; status 500 shows
                // "后台返回状态500".
                ToastUtil.showToast("后台返回状态"+code);
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析游戏fenlei出错" , "" + e.toString());
            applist = null;
        }
        return applist;
    }


    public static String DNSDis(String json) {
        return "";
    }

    /**
     * 资讯页面解析
     */
    public static List<InformationBean> DNSInformation(String json) {
        // Maps each data element to an InformationBean, passing create_time through
        // MCUtils.getDataYMD before storing it. A non-200 code is logged with its ErrorCodeUtils
        // text and returns null.
        Log.e( "解析资讯" ,json);;
        List<InformationBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    InformationBean in = new InformationBean();
                    in.id = jo.getInt("id");
                    in.title = jo.getString("title");
                    in.icon = jo.getString("cover");
                    in.time = MCUtils.getDataYMD(jo.getString("create_time"));
                    in.url = jo.getString("url");
                    in.introduce = jo.getString("description");
                    list.add(in);
                }
            } else {
                String return_code = ErrorCodeUtils.getErrorCode(code);
                list = null;
                Log.e( "资讯返回码" , return_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析资讯异常" , "" + e.toString());
            list = null;
        }

        return list;
    }

    /**
     * 商品详情解析
     */
    public static ShopDetBean DNSshopdet(String json) {
        // Returns one ShopDetBean from the data object, or null on a non-200 code or bad JSON.
        // price is stored in jifen and good_type in xushi. good_type is read as an int, so a
        // non-numeric value fails the whole parse.
        Log.e( "商品详情json" , json);
        ShopDetBean shop = null;

        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONObject jo = object.getJSONObject("data");
                shop = new ShopDetBean();
                shop.icon = jo.getString("cover");
                shop.name = jo.getString("good_name");
                shop.jifen = jo.getString("price");
                shop.xiangqing = jo.getString("good_info");
                shop.shuliang = jo.getString("number");
                shop.xushi = jo.getInt("good_type");
            }else {
                Log.e( "商品详情返回码" , ErrorCodeUtils.getErrorCode(code));
                shop = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析商品详情出错" , ""+ e.toString());
            shop = null;
        }
        return  shop;
    }

    /**
     * 用户注册
     */
    public static int DNSRegister(String json){
        // Returns the server's code, or 0 when code itself cannot be read. On 200 it replaces the
        // stored user: all UserInfo rows are deleted and the new user is saved with id 1.
        int code = 0;
        try {
            JSONObject jo = new JSONObject(json);
            code = jo.getInt("code");
            // msg is required. getString throws when it is absent, which skips the save, but code
            // has already been assigned and is still returned.
            String msg = jo.getString("msg");
            if (code == 200) {
                JSONObject data = jo.getJSONObject("data");
                UserInfo userInfo = new UserInfo();
                userInfo.account = data.getString("account");
                userInfo.nickname = data.getString("nickname");
                userInfo.token = data.getString("token");
                userInfo.sex = data.getInt("sex");
                // The fixed id 1 makes every later saveOrUpdate of the user target this same row.
                userInfo.id = 1;
                DbManager db = DbUtils.getDB();
                // Deleting first removes rows under any other id, so afterwards the table holds
                // only this user.
                db.delete(UserInfo.class);
                db.saveOrUpdate(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析注册返回出错" , e.toString());
        }

        return code;
    }

    /**
     * 绑币记录解析
     */
    public static List<BangbiBean> DNSBBJL(String json) {
        // Maps data elements to BangbiBean from game_name and bind_balance, both kept as strings.
        // A null result means a non-200 code or bad JSON.
        Log.e( "绑定平台币记录json" , json);
        List<BangbiBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    BangbiBean in = new BangbiBean();
                    in.name = jo.getString("game_name");
                    in.yue = jo.getString("bind_balance");
                    list.add(in);
                }
            } else {
                list = null;
                Log.e( "绑币管理:" ,ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析绑定记录异常" , "" + e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 积分记录解析
     */
    public static List<JiFenBean> DNSJfHq(String json) {
        // Each element supplies name, create_time and point, all as strings. A missing key in any
        // element makes the whole result null.
        Log.e( "获得积分记录json" ,  json);
        List<JiFenBean> list = new ArrayList<>();
        try {
          JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    JiFenBean in = new JiFenBean();
                    in.name = jo.getString("name");
                    in.time = jo.getString("create_time");
                    in.jifen =jo.getString("point");
                    list.add(in);
                }
            } else {
                Log.e( "获得积分返回码" ,ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析获得积分记录异常" ,e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 使用积分记录解析
     */
    public static List<JiFenBean> DNSJfSy(String json) {
        // These records carry more than the earned-points list: good_name as name, pay_amount as
        // jifen, plus number, good_type and an integer id. A missing key in any element nulls the
        // whole result.
        Log.e( "使用积分记录json" ,  json);
        List<JiFenBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    JiFenBean in = new JiFenBean();
                    in.name = jo.getString("good_name");
                    in.time = jo.getString("create_time");
                    in.jifen = jo.getString("pay_amount");
                    in.shu = jo.getString("number");
                    in.type = jo.getString("good_type");
                    in.id = jo.getInt("id");
                    list.add(in);
                }
            } else {
                Log.e( "使用积分返回码" , ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析使用积分记录异常" ,e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 我的收藏列表解析
     */
    public static ArrayList<AppInfo> DNSSC(String json) {
        // Fills a subset of AppInfo with no pack name, discount or ratio. Like the game list it
        // catches every exception type, so a type mismatch also returns null.
        Log.e( "我的收藏列表json" ,  json);
        ArrayList<AppInfo> applist = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    AppInfo bean = new AppInfo();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.id = jo1.getInt("id");
                    bean.name = jo1.getString("game_name");
                    bean.rating = jo1.getInt("game_score");
                    bean.size = jo1.getString("game_size");
                    bean.iconurl = jo1.getString("icon");
                    bean.features = jo1.getString("features");
                    bean.DownNum = jo1.getInt("dow_num");
                    bean.canDownload = jo1.getInt("xia_status");
                    applist.add(bean);
                }
            } else {
                Log.e( "我的收藏错误原因" ,ErrorCodeUtils.getErrorCode(code));
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析游戏列表出错" ,e.toString());
            applist = null;
        }
        return applist;
    }

    /**
     * 我的评论列表解析
     */
    public static List<PinglunBean> DNSMyPinglun(String json, TextView count) {
        // Here data is an object that holds count and a nested data array. The count text is set
        // before the items are read, so a count of "3" shows "共3条评论" even if a later element fails
        // and the method returns null.
        Log.e( "我的评论json" ,  json);
        List<PinglunBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONObject data = object.getJSONObject("data");
                String shu = data.getString("count");
                count.setText("共"+shu+"条评论");
                JSONArray array = data.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    PinglunBean in = new PinglunBean();
                    in.name = jo.getString("game_name");
                    in.time = jo.getString("create_time");
                    in.icon = jo.getString("head_img");
                    in.conte = jo.getString("comment");
                    in.gameid = jo.getString("game_id");
                    list.add(in);
                }
            } else {
                Log.e( "我的评论返回码:" ,ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析我的评论异常" ,e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 我的邀请解析
     */
    public static List<MyYaoqingBean> DNSMyYaoqing(String json) {
        // Each element supplies user_account, create_time and award_coin, all kept as strings.
        Log.e( "我的邀请json" ,  json);
        List<MyYaoqingBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    MyYaoqingBean in = new MyYaoqingBean();
                    in.account = jo.getString("user_account");
                    in.time = jo.getString("create_time");
                    in.qian = jo.getString("award_coin");
                    list.add(in);
                }
            } else {

                Log.e( "我的邀请" ,ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析我的邀请异常" ,e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 兑换记录解析
     */
    public static List<JiFenBean> DNSDHJL(String json) {
        // Expects a bare JSON array with no code wrapper, so there is no status check. Input "[]"
        // gives an empty list, and malformed text gives null. Each record's title is stored in
        // jifen.
        Log.e( "积分记录json" ,  json);
        List<JiFenBean> list = new ArrayList<>();
        try {
            JSONArray object = new JSONArray(json);
            for (int i = 0; i < object.length(); i++) {
                JSONObject jo = object.getJSONObject(i);
                JiFenBean in = new JiFenBean();
                in.jifen = jo.getString("title");
                in.time = jo.getString("create_time");
                in.name = jo.getString("good_name");
                in.shu = jo.getString("number");
                list.add(in);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析积分记录异常" ,e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 收货地址解析
     */
    public static List<AddressBean> DNSAddress(String json) {
        // Builds the address list from data. city goes into shiqu, and id must be an integer or
        // the whole list becomes null.
        Log.e( "收货地址json" ,  json);
        List<AddressBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    AddressBean add = new AddressBean();
                    add.phone = jo.getString("phone");
                    add.address = jo.getString("address");
                    add.name = jo.getString("name");
                    add.shiqu = jo.getString("city");
                    add.id = jo.getInt("id");
                    list.add(add);
                }
            } else {
                Log.e( "获取收货地址返回码" ,ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析收货地址异常" ,e.toString());
            list = null;
        }
        return list;
    }

    public static boolean DNSSaveAddress(String json) {
        // Returns true only for code 200. Other codes show a short toast with the ErrorCodeUtils
        // text, and unreadable JSON returns false with only a log.
        Log.e( "保存收货地址json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                isok = true;
            }else {
                ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析收货地址失败", e.toString());
        }
        return isok;
    }

    /**
     * 单个礼包列表解析
     */
    public static List<GiftInfo> DNSGiftList(String json) {
        // Per-game gift entries: id fills gift_id, desribe fills jieshao, novice_num fills num and
        // status fills isCollect. A non-200 code or a bad element returns null.
        Log.e( "单个礼包列表json", json);
        List<GiftInfo> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo1 = array.getJSONObject(i);
                    GiftInfo gift = new GiftInfo();
                    gift.gift_id = jo1.getInt("id");
                    gift.giftbag_name = jo1.getString("giftbag_name");
                    gift.icon = jo1.getString("icon");
                    gift.jieshao = jo1.getString("desribe");
                    gift.num = jo1.getString("novice_num");
                    gift.isCollect = jo1.getInt("status");
                    list.add(gift);
                }
            } else {
                list = null;
                Log.e( "礼包返回状态值", "" + ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析单个礼包列表异常", e.toString());
            list = null;
        }
        return list;
    }

    /**
     * fragment上面的礼包列表解析
     */
    public static List<GiftInfo> DNSFragmentGiftList(String json) {
        // Unlike the per-game list, each element here describes a game. game_id fills id rather
        // than gift_id, game_name goes into giftbag_name, and the gift bag's name goes into
        // jieshao. Code reading a GiftInfo therefore has to know which parser filled it.
        Log.e( "Fragment礼包列表json", json);
        List<GiftInfo> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo1 = array.getJSONObject(i);
                    GiftInfo gift = new GiftInfo();
                    gift.id = jo1.getInt("game_id");
                    gift.giftbag_name = jo1.getString("game_name");
                    gift.icon = jo1.getString("icon");
                    gift.num = jo1.getString("num");
                    gift.jieshao = jo1.getString("giftbag_name");
                    list.add(gift);
                }
            } else {
                Log.e( "礼包列表返回码", ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析Fragment礼包列表异常", e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 游戏分类解析
     */
    public static List<GameFenleiBean> DNSfenlei(String json) {
        // On a non-200 code this toasts the error text and returns null. game_num and id must be
        // integers.
        Log.e( "游戏分类json", json);
        List<GameFenleiBean> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    GameFenleiBean fen = new GameFenleiBean();
                    fen.id = object.getInt("id");
                    fen.num = object.getInt("game_num");
                    fen.name = object.getString("type_name");
                    fen.icon = object.getString("icon");
                    list.add(fen);
                }
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析游戏分类异常", e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 即将开服解析
     */
    public static ArrayList<AppInfo> DNSJiJiang(String json) {
        // These entries reuse AppInfo: game_id fills id, start_time fills time, server_name fills
        // kaifu and pack_name fills packname. Every other AppInfo field is left unset.
        Log.e( "解析即将开服列表", json);
        ArrayList<AppInfo> applist = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    AppInfo bean = new AppInfo();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.id = jo1.getInt("game_id");
                    bean.name = jo1.getString("game_name");
                    bean.time = jo1.getString("start_time");
                    bean.kaifu = jo1.getString("server_name");
                    bean.packname = jo1.getString("pack_name");
                    applist.add(bean);
                }
            } else {
                Log.e( "开服返回码", ErrorCodeUtils.getErrorCode(code));
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析即将开服出错", e.toString());
            applist = null;
        }
        return applist;
    }

    /**
     * 区服页面解析
     */
    public static ArrayList<StartFuBean> DNSQUfu(String json) {
        // Keeps only start_time and server_name for each element, in the server's order.
        Log.e( "解析区服信息列表", json);
        ArrayList<StartFuBean> applist = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    StartFuBean bean = new StartFuBean();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.time = jo1.getString("start_time");
                    bean.qu = jo1.getString("server_name");
                    applist.add(bean);
                }
            } else {
                Log.e( "游戏详情内区服状态值", ErrorCodeUtils.getErrorCode(code));
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析区服信息出错", e.toString());
            applist = null;
        }
        return applist;
    }

    /**
     * 评论列表解析
     */
    public static ArrayList<PinglunBean> DNSPinglun(String json) {
        // As with the user's own comments, data is an object wrapping a data array, but no count
        // is read here and no view is touched.
        Log.e( "游戏评论json", json);
        ArrayList<PinglunBean> applist = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");

            if (code == 200) {
                JSONObject object = jsonObject.getJSONObject("data");
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    PinglunBean bean = new PinglunBean();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.icon = jo1.getString("head_img");
                    bean.name = jo1.getString("nickname");
                    bean.conte = jo1.getString("comment");
                    bean.time = jo1.getString("create_time");
                    applist.add(bean);
                }
            } else {
                Log.e( "游戏评论状态值", ErrorCodeUtils.getErrorCode(code));
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析游戏评论出错", e.toString());
            applist = null;
        }
        return applist;
    }

    /**
     * 折扣游戏专区列表解析
     */
    public static ArrayList<AppInfo> DNSZheKou(String json) {
        // Fills the same fields as the search result except ratio and xia_status. Any exception
        // returns null.
        Log.e( "折扣专区游戏列表", json);
        ArrayList<AppInfo> applist = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    AppInfo bean = new AppInfo();
                    JSONObject jo1 = array.getJSONObject(i);
                    bean.id = jo1.getInt("id");
                    bean.name = jo1.getString("game_name");
                    bean.iconurl = jo1.getString("icon");
                    bean.DownNum = jo1.getInt("dow_num");
                    bean.rating = jo1.getInt("game_score");
                    bean.packname = jo1.getString("pack_name");
                    bean.size = jo1.getString("game_size");
                    bean.features = jo1.getString("features");
                    bean.discount = jo1.getString("discount");
                    applist.add(bean);
                }
            } else {
                Log.e( "折扣专区返回码", ErrorCodeUtils.getErrorCode(code));
                applist = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析折扣游戏出错", e.toString());
            applist = null;
        }
        return applist;
    }

    /**
     * 获取折扣解析
     */
    public static Double DNSDiscount(String json) {
        // Returns the value of data rounded to two decimal places. It returns 10.00 when the code
        // is not 200 or the JSON cannot be parsed, and the non-200 case also shows a toast.
        Log.e( "获取折扣json", json);
        Double discount = null;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                // new BigDecimal(double) takes the exact binary value, then HALF_UP at scale 2
                // rounds it: 8.456 gives 8.46, and 7.2 gives 7.2.
                discount = new BigDecimal(jo.getDouble("data")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                // The same 10.00 is returned below for unreadable JSON, so callers cannot tell a
                // server error from a real value of 10.
                discount = 10.00;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "获取折扣错误", e.toString());
            discount = 10.00;
        }
        return discount;
    }

    /**
     * 获取可代充游戏列表解析
     */
    public static List<LinkAgeInfo> DNSGameCanPay(String json) {
        // Builds LinkAgeInfo entries from game_id and game_name; the name is passed through
        // Utils.getJieQu before being stored.
        Log.e( "获取可代充游戏列表json", json);
        List<LinkAgeInfo> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject j = array.getJSONObject(i);
                    LinkAgeInfo info = new LinkAgeInfo();
                    info.id = j.getInt("game_id");
                    info.name = Utils.getJieQu(j.getString("game_name"));
                    list.add(info);
                }
            } else {
                list = null;
                Log.e( "获取代充游戏返回码", ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
            Log.e( "获取可代充游戏列表json出错", e.toString());
        }
        return list;
    }

    /**
     * 发表评论解析
     */
    public static boolean DNSPiNGLUN(String json) {
        // On code 200 it shows "评论成功" and returns true. Other codes toast the error text and
        // return false, and so does bad JSON, which toasts nothing.
        Log.e( "发表游戏评论json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                ToastUtil.showToast("评论成功");
                isok = true;
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析游戏评论失败", e.toString());
        }
        return isok;
    }

    /**
     * 用户登录解析
     */
    public static int DNSLogin(String json) {
        // Follows the same replace-the-stored-user flow as registration, but also stores head_img,
        // balance and phone. Returns the server's code, or 0 if it cannot be read.
        int code = 0;
        try {
            JSONObject jo = new JSONObject(json);
            code = jo.getInt("code");
            String msg = jo.getString("msg");
            if (code == 200) {
                UserInfo userInfo = new UserInfo();
                JSONObject jsonObject = jo.getJSONObject("data");
                userInfo.account = jsonObject.getString("account");
                userInfo.nickname = jsonObject.getString("nickname");
                userInfo.tou = jsonObject.getString("head_img");
                userInfo.balance = jsonObject.getString("balance");
                userInfo.token = jsonObject.getString("token");
                // optString returns an empty string for a missing phone instead of throwing, which
                // makes phone the only optional field; any other missing key skips the save.
                userInfo.phone = jsonObject.optString("phone");
                userInfo.id = 1;
                DbManager db = DbUtils.getDB();
                db.delete(UserInfo.class);
                db.saveOrUpdate(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "解析用户登录失败", e.toString());
        }
        return code;
    }

    /**
     * 忘记密码解析
     */
    public static boolean DNSForget(String json) {
        // Returns a boolean and shows a toast for either outcome. Bad JSON logs the raw reply and
        // returns false.
        Log.e( "忘记密码json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                ToastUtil.showToast("密码修改成功");
                isok = true;
            } else {
                ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "忘记密码json", json);
        }
        return isok;
    }

    /**
     * 更新用户信息解析
     */
    public static boolean DNSGengxin(String json) {
        // Updates the stored user from data, then deletes all UserInfo rows and saves it back with
        // id 1. Starting from Utils.getLoginUser keeps token and other fields that data does not
        // carry.
        Log.e( "更新用户信息json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                UserInfo userInfo = Utils.getLoginUser();
                JSONObject jsonObject = jo.getJSONObject("data");
                userInfo.account = jsonObject.getString("account");
                userInfo.nickname = jsonObject.getString("nickname");
                userInfo.tou = jsonObject.getString("head_img");
                userInfo.balance = jsonObject.getString("balance");
                userInfo.phone =jsonObject.getString("phone");
                userInfo.sex =  jsonObject.getInt("sex");
                userInfo.id = 1;
                DbManager db = DbUtils.getDB();
                db.delete(UserInfo.class);
                db.saveOrUpdate(userInfo);
                ToastUtils.showShortToast("修改成功");
                isok = true;
            } else {
                ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e( "更新用户信息json", json);
        }
        return isok;
    }

    /**
     * 游戏详情页面解析
     */
    public static AppInfo DNSGameDel(String json) {
        // Builds one AppInfo for a single game, including is_collect as Collection and
        // introduction. A non-200 code shows a toast and returns null.
        Log.e( "游戏详情页面json", json);
        AppInfo gameDet = null;

        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONObject j = jo.getJSONObject("data");
                gameDet = new AppInfo();
                gameDet.name = j.getString("game_name");
                gameDet.iconurl = j.getString("icon");
                gameDet.DownNum = j.getInt("dow_num");
                gameDet.id = j.getInt("id");
                gameDet.Collection = j.getInt("is_collect");
                gameDet.size = j.getString("game_size");
                gameDet.introduce = j.getString("introduction");
                gameDet.features = j.getString("features");
                gameDet.fanli = j.getString("ratio");
                gameDet.discount =j.getString("discount");
                gameDet.rating =  j.getInt("game_score");
                gameDet.canDownload = j. getInt("xia_status");
                // screenshot must be present and must be an array. Its URLs are appended to jietu
                // in array order, and a missing key fails the whole parse.
                JSONArray jsonArray = j.getJSONArray("screenshot");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String imgUrl = jsonArray.getString(i);
                    gameDet.jietu.add(imgUrl);
                }
            }else {
                gameDet = null;
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            gameDet = null;
            Log.e( "解析游戏详情页面异常", e.toString());
        }
        return gameDet;
    }

    /**
     * 修改密码解析
     */
    public static boolean DNSChagePass(String json) {
        // On code 200 it shows a toast and returns true. Bad JSON returns false with only a stack
        // trace and no toast.
        Log.e( "修改密码json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                isok = true;
                ToastUtil.showToast("修改成功");
            } else {
                ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isok;
    }

    /**
     * 是否收藏解析
     */
    public static boolean DNSShou(String json) {
        // The result only reports whether the request succeeded with code 200; no collect state is
        // read from the reply.
        Log.e( "是否收藏json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                isok = true;
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "是否收藏出错", e.toString());
        }
        return isok;
    }

    /**
     * 领取激活码解析
     */
    public static String DNSLingQu(String json) {
        // On code 200 it returns data as a string. Otherwise it returns null, with a toast for a
        // non-200 code and none for bad JSON.
        Log.e( "领取激活码json", json);
        String jihuoma = null;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                jihuoma = jo.getString("data");
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jihuoma;
    }

    /**
     * 验证身份真实姓名解析
     */
    public static boolean DNSYanZheng(String json) {
        // On code 200 it reads age_status, real_name and idcard from the top level of the reply,
        // next to code rather than inside a data object. These are saved into the stored user. Any
        // exception, including a null user from Utils.getLoginUser, returns false.
        Log.e( "验证身份证号真实姓名json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                ToastUtil.showToast("提交成功");
                UserInfo bean = Utils.getLoginUser();
                bean.age_status = jo.getInt("age_status");
                bean.real_name = jo.getString("real_name");
                bean.idcard =jo.getString("idcard");
                DbUtils.getDB().saveOrUpdate(bean);
                isok = true;
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
            }
        } catch (Exception e) {
            Log.d( "验证身份证号真实姓名失败", e.toString());
        }
        return isok;
    }

    /**
     * 礼包记录解析
     */
    public static List<GiftInfo> DNSGiftJL(String json) {
        // Each record maps gift_name, game_name, icon, start_time, end_time, novice into jihuoma,
        // and an integer gift_id. A missing key in any element nulls the whole list.
        Log.e( "礼包记录json", json);
        List<GiftInfo> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 200) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    GiftInfo in = new GiftInfo();
                    in.giftbag_name = jo.getString("gift_name");
                    in.game_name = jo.getString("game_name");
                    in.icon = jo.getString("icon");
                    in.start_time = jo.getString("start_time");
                    in.end_time = jo.getString("end_time");
                    in.jihuoma = jo.getString("novice");
                    in.gift_id = jo.getInt("gift_id");
                    list.add(in);
                }
            } else {
                Log.e( "礼包记录状态值", ErrorCodeUtils.getErrorCode(code) + "");
                list = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析礼包记录异常", e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 商城列表解析
     */
    public static List<ShopBean> DNSShopList(String json) {
        // price is kept as a string, and id must be an integer.
        Log.e( "商品列表json", json);
        List<ShopBean> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONArray array = jo.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ShopBean shop = new ShopBean();
                    shop.id = object.getInt("id");
                    shop.name =  object.getString("good_name");
                    shop.icon = object.getString("cover");
                    shop.price =object.getString("price");
                    list.add(shop);
                }
            } else {
                Log.e( "商品列表状态值", ErrorCodeUtils.getErrorCode(code) + "");
                list = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析商品列表异常", e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 默认收获地址解析
     */
    public static AddressBean DNSDefAddress(String json) {
        // Reads a single address object from data, using the same field mapping as DNSAddress.
        // Returns null on a non-200 code or bad JSON.
        Log.e( "默认收货地址json", json);
        AddressBean add = null;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONObject jo1 = jo.getJSONObject("data");
                 add = new AddressBean();

                    add.phone = jo1.getString("phone");
                    add.address = jo1.getString("address");
                    add.name = jo1.getString("name");
                    add.shiqu = jo1.getString("city");
                    add.id = jo1.getInt("id");

            } else {
                Log.e( "默认收货地址返回码", ErrorCodeUtils.getErrorCode(code) + "");
                add = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析收货地址异常", e.toString());
            add = null;
        }
        return add;
    }

    /**
     * 购买商品解析
     */
    public static boolean DNSBuyshop(String json) {
        // Returns true only for code 200. Server codes produce a toast, while bad JSON only logs
        // the raw reply and returns false.
        Log.e( "购买商品json", json);
        boolean isok = false;
        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                isok = true;
            } else {
                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e( "解析购买商品异常", json);
        }
        return isok;
    }

    /**
     * 获取分享内容解析
     */
    public static ShareInfo DNSShare(String json) {
        // Builds a ShareInfo from data: icon becomes logoUrl, content becomes text and url becomes
        // shareUrl. A non-200 code returns null with a log but no toast.
        Log.e( "获取分享json", json);
        ShareInfo info = null;

        try {
            JSONObject jo = new JSONObject(json);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONObject j = jo.getJSONObject("data");
                info = new ShareInfo();
                info.title = j.getString("title");
               info.logoUrl  = j.getString("icon");
               info.text  = j.getString("content");
               info.shareUrl  = j.getString("url");
            }else {
                Log.e( "获取分享信息返回码", ErrorCodeUtils.getErrorCode(code) + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
}
