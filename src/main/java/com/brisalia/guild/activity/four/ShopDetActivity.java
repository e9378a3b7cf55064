/*
 * Shows one points-shop item and lets a logged-in user pick a quantity and redeem it. onCreate
 * posts the item id to the server, and handler fills the screen from the reply and then calls
 * getUserFen. The reply to that call, handled in nhandler, sets the available points and enables
 * or greys out the redeem button. jia and jian change the quantity and recompute the total against
 * those points, and duihuan opens an address popup for physical goods or a confirmation dialog for
 * virtual ones. Address choices come back through EventBus, which is registered in onResume and
 * dropped in onDestroy.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.EventBusAddressBean;
import com.brisalia.bean.ShopDetBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.manager.TitleManger;
import com.brisalia.guild.view.DuihuanDialog;
import com.brisalia.guild.view.PopupWindow_address;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ShopDetActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.jian)
    TextView jian;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.jia)
    TextView jia;
    @BindView(R.id.shu)
    TextView shu;
    @BindView(R.id.shop_det)
    TextView shopDet;
    @BindView(R.id.zi_duihuan)
    TextView ziDuihuan;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.denglu)
    TextView denglu;
    @BindView(R.id.tou1)
    ImageView tou1;
    @BindView(R.id.shangcheng)
    TextView shangcheng;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.kefu)
    TextView kefu;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.keyongjifen)
    TextView keyongjifen;
    @BindView(R.id.shopjifen)
    TextView shopjifen;
    @BindView(R.id.duihuan)
    TextView duihuan;
    @BindView(R.id.guize)
    TextView guize;
    @BindView(R.id.title)
    TextView title;
    /**
     * Item id passed in the launching Intent; it is sent with the detail request and handed on to
     * the popup and dialog.
     */
    private String id;
    /**
     * Address popup for physical items; it is replaced whenever an address event arrives and is
     * asked to reload its address on resume.
     */
    private PopupWindow_address popupWindow_address;
    /**
     * Parsed item details, or null until a detail reply parses; the click handlers check this
     * before acting.
     */
    protected ShopDetBean product;
    /**
     * Points the user can spend, taken from the user-info reply; it is 0 when that reply cannot be
     * parsed.
     */
    private int keyongfen;
    private String Title;
    /**
     * jf and zhi capture the points text and quantity when the address popup is first opened, and
     * are reused to rebuild the popup when an address arrives.
     */
    private String jf;
    private Integer zhi;
    /**
     * Set once an address event has arrived, so onResume stops asking the popup to reload its
     * address and the chosen one is kept.
     */
    private boolean haveEventBus = false;
    /**
     * Points needed for the current quantity: the item price times the quantity.
     */
    private int suoxufen;
    private TitleManger insetance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_det);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou1);
        // Read before the request below, which sends it as the only form field.
        id = getIntent().getStringExtra("id");
        insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        guize.setText(HttpCom.guize);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The reply goes to handler, which treats what 1 as a response body to parse and what 2 as
        // a network error.
        HttpCom.POST(handler, "https://www.gameguild.example/app.php/PointShop/get_data", map, false);
        // 读取联系客服
        DbManager db = DbUtils.getDB();
        try {
            // Reads the AboutUs record with id 2 from the local database; if there is none, the
            // support text keeps its layout default, and a database error is only logged.
            AboutUs aboutUs = db.findById(AboutUs.class, 2);
            if (aboutUs != null) {
                kefu.setText("如有疑问请联系在线客服" + aboutUs.kefuQQ);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null result leaves the screen unfilled and product null, so the quantity
                    // and redeem taps do nothing.
                    product = HttpUtils.DNSshopdet(msg.obj.toString());
                    if (product != null) {
                        shuliang.setText("库存：" + product.shuliang);
                        shopjifen.setText(product.jifen);
                        Title = product.name;
                        insetance.setTitle(Title);
                        shopDet.setText(product.xiangqing);
                        // Starts the required total at one unit's price; Integer.valueOf throws
                        // NumberFormatException if jifen is not a plain integer.
                        suoxufen = Integer.valueOf(product.jifen);
                        // 设置图片
                        Glide.with(x.app()).load(product.icon).placeholder(R.mipmap.wdtou).error(R.mipmap.wdtou).into(icon);
                        // With no stock the shown quantity is forced to 0. jian then does nothing,
                        // since it only acts above 0, and jia and duihuan refuse.
                        if (product.shuliang.equals("0")) {
                            shu.setText("0");
                        }
                        // Fetched only after the item, so nhandler compares the user's points
                        // against a real price.
                        getUserFen();
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    /**
     * Lowers the quantity by one and recomputes the total, never going below one. For example,
     * from 3 at a price of 50 it shows 2 and 100 points; from 1 it would reach 0, so it only shows
     * a message and leaves 1.
     */
    public void jian() {
        Integer zhi = Integer.valueOf(shu.getText().toString());
        Integer ji = Integer.valueOf(product.jifen);
        if (zhi > 0) {
            int i = zhi - 1;
            if (i == 0) {
                Utils.TS("至少兑换一件");
            } else {
                shopjifen.setText("" + (ji * i));
                shu.setText("" + i);
                suoxufen = ji * i;
                // The button is enabled only when the new total fits in keyongfen; for example, a
                // total of 100 with 80 points available greys it out.
                if (suoxufen <= keyongfen) {
                    duihuan.setText("立即兑换");
                    duihuan.setEnabled(true);
                    duihuan.setBackgroundResource(R.drawable.btn_queren);
                } else {
                    duihuan.setText("积分不足");
                    duihuan.setEnabled(false);
                    duihuan.setBackgroundResource(R.drawable.btn_queren_hui);
                }
            }
        }
    }

    /**
     * Raises the quantity by one, then applies the limits in order: no stock, the stock ceiling,
     * one unit for virtual items (xushi 2), and at most 99 per exchange.
     */
    public void jia() {
        Integer zhi = Integer.valueOf(shu.getText().toString());
        Integer ji = Integer.valueOf(product.jifen);
        if (product.shuliang.equals("0")) {
            ToastUtil.showToast("库存不足");
        } else {
            int i = 0;
            if (zhi == Integer.valueOf(product.shuliang)) {
                i = zhi;
                ToastUtil.showToast("没有更多库存了~");
            } else {
                i = zhi + 1;
            }

            // A virtual item stops at 1: going from 1 to 2 shows the message and returns before
            // anything changes.
            if (product != null && product.xushi == 2 && i > 1) {
                ToastUtil.showToast("虚拟物品一次兑换一个");
                return;
            }

            // Example: from 99 the next value is 100, so a message appears and the quantity stays
            // at 99.
            if (i == 100) {
                Utils.TS("每次最多兑换99件");
            } else {
                shopjifen.setText("" + (ji * i));
                shu.setText("" + i);
                suoxufen = ji * i;
                if (suoxufen <= keyongfen) {
                    duihuan.setText("立即兑换");
                    duihuan.setEnabled(true);
                    duihuan.setBackgroundResource(R.drawable.btn_queren);
                } else {
                    duihuan.setText("积分不足");
                    duihuan.setEnabled(false);
                    duihuan.setBackgroundResource(R.drawable.btn_queren_hui);
                }
            }
        }
    }

    /**
     * Requires a logged-in user, then branches on product.xushi; a value other than 1 or 2 does
     * nothing.
     */
    public void duihuan() {
        UserInfo user = Utils.getLoginUser();
        if (user == null) {
            Utils.TS("请先登录后兑换");
            return;
        }
        if (product != null) {
            switch (product.xushi) {
                case 1://实物
                    if (product.shuliang.equals("0")) {
                        ToastUtil.showToast("库存不足");
                        return;
                    }
                    // Saved in fields rather than locals because getEventBus rebuilds the popup
                    // with the same quantity and points once an address is picked.
                    zhi = Integer.valueOf(shu.getText().toString());
                    jf = shopjifen.getText().toString();
                    popupWindow_address = new PopupWindow_address(this, id, zhi, jf);
                    // The popup is anchored to the view with id sxc and shown at the bottom centre
                    // of the window.
                    popupWindow_address.showAtLocation((View) findViewById(R.id.sxc), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 2://虚拟
                    if (product.shuliang.equals("0")) {
                        ToastUtil.showToast("库存不足");
                        return;
                    }
                    Integer i = Integer.valueOf(shu.getText().toString());
                    String s = shopjifen.getText().toString();
                    // The dialog receives the item id plus the quantity, points text and item name
                    // as currently shown on screen.
                    DuihuanDialog duihuanDialog = new DuihuanDialog(this, R.style.MillionDialogStyle, id, i, s, Title);
                    duihuanDialog.show();
                    break;
            }
        }

    }

    /**
     * Butter Knife routes taps on the listed ids here; the quantity and redeem cases do nothing
     * until product has loaded.
     */
    @Override
    @OnClick({R.id.duihuan, R.id.zhuce, R.id.denglu, R.id.jian, R.id.shangcheng, R.id.jia, R.id.zi_duihuan})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.duihuan://兑换
                if (product != null) {
                    duihuan();
                }
                break;
            case R.id.zhuce://注册
                UserInfo loginUser1 = Utils.getLoginUser();
                if (loginUser1 == null) {
                    intent = new Intent(this, RegisterActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("退出登录后注册");
                }
                break;
            case R.id.denglu://登陆
                UserInfo loginUser = Utils.getLoginUser();
                if (loginUser == null) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("您已经登陆过了");
                }
                break;
            case R.id.shangcheng://积分商城
                // Leaves the item page simply by closing this screen.
                finish();
                break;
            case R.id.zi_duihuan:
                // Scrolls the page to its bottom.
                scrollview.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.jian:
                if (product != null) {
                    jian();
                }
                break;
            case R.id.jia:
                if (product != null) {
                    jia();
                }
                break;
        }
    }

    /**
     * Without a login it shows placeholder points and disables the button; otherwise it posts the
     * token and leaves the button state to nhandler.
     */
    private void getUserFen() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> mapUserInfo = new HashMap<>();
            mapUserInfo.put("token", loginUser.token);
            HttpCom.POST(nhandler, "https://www.gameguild.example/app.php/user/get_user_info", mapUserInfo, false);
        } else {
            keyongjifen.setText("可用积分：" + "----");
            duihuan.setText("请先登录");
            duihuan.setBackgroundResource(R.drawable.btn_queren_hui);
            duihuan.setEnabled(false);
        }
    }

    /**
     * Only what 1 is acted on: it closes any open popup and opens a new one carrying the chosen
     * address, reusing zhi and jf set in duihuan.
     */
    @Subscribe
    public void getEventBus(EventBusAddressBean bean) {
        switch (bean.what) {
            case 1:
                haveEventBus = true;
                if (popupWindow_address != null)
                    popupWindow_address.dismiss();
                popupWindow_address = new PopupWindow_address(this, id, zhi, jf, bean);
                popupWindow_address.showAtLocation((View) findViewById(R.id.sxc), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Handles the user-info reply and decides whether the redeem button is usable.
     */
    @SuppressLint("HandlerLeak")
    Handler nhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UserInfo userInfo = HttpUtils.DNSUser(msg.obj.toString());
                    if (userInfo != null) {
                        keyongjifen.setText("可用积分：" + userInfo.jifen);
                        // If the reply cannot be parsed, keyongfen falls back to 0, so any
                        // positive total disables the button.
                        keyongfen = Integer.valueOf(userInfo.jifen);
                    } else {
                        keyongjifen.setText("可用积分：" + "----");
                        keyongfen = 0;
                    }
                    // If this reply arrives before the item, suoxufen is still 0 and the button is
                    // enabled; handler's own getUserFen call then checks again with the real
                    // price.
                    if (suoxufen > keyongfen) {
                        duihuan.setText("积分不足");
                        duihuan.setEnabled(false);
                        duihuan.setBackgroundResource(R.drawable.btn_queren_hui);
                    } else {
                        duihuan.setText("立即兑换");
                        duihuan.setEnabled(true);
                        duihuan.setBackgroundResource(R.drawable.btn_queren);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the points each time the screen returns, for example after logging in from
        // LoginActivity.
        getUserFen();
        // onResume runs on every return to the screen, and greenrobot EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Until an address event has arrived, the open popup is told to reload its address.
        if (!haveEventBus) {
            if (popupWindow_address != null)
                popupWindow_address.getAddress();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus no longer holds this finished activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    // 自定义图片解析器
    private static class ResouroceImageGetter implements Html.ImageGetter {
        /**
         * Context used to look up drawables by name in its resources.
         */
        private final Context context;

        public ResouroceImageGetter(Context context) {
            this.context = context;
        }

        /**
         * Resolves the source name to a drawable resource id and sets the drawable's bounds to its
         * intrinsic size, since Html needs bounds to lay out the image.
         */
        @SuppressWarnings("deprecation")
        @Override
        public Drawable getDrawable(String source) {
            int resouce_id = context.getResources().getIdentifier(source, "drawable", "org.xutils");
            Drawable drawable = context.getResources().getDrawable(resouce_id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
