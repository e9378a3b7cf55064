/*
 * Builds the home screen: a scrolling page with a slider banner, three game lists, shortcut tiles
 * and a title bar whose background fades in as the page scrolls. When the view is created it finds
 * views, attaches listeners, then posts four requests whose JSON replies arrive on four Handlers.
 * Each Handler parses its reply with Gson, fills its adapter and resizes its list so every row
 * shows inside the scroll view. Clicks open other screens, passing a game id or a list type.
 * Between onResume and onPause the fragment is registered with DownloadManager as a count
 * observer, so the title-bar badge follows the number of active downloads.
 */
package com.brisalia.guild.Fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.GlideImageLoader;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.GameHotBean;
import com.brisalia.bean.GameJingPinBean;
import com.brisalia.bean.GameNewBean;
import com.brisalia.bean.TopTuBean;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.MainActivity;
import com.brisalia.guild.activity.four.ChongActivity;
import com.brisalia.guild.activity.four.ClassificationActivit;
import com.brisalia.guild.activity.four.DiscountZoneActivity;
import com.brisalia.guild.activity.four.DownloadActivity;
import com.brisalia.guild.activity.four.GameDetActivity;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.MyShareActivity;
import com.brisalia.guild.activity.four.RankingActivity;
import com.brisalia.guild.activity.four.SearchActivity;
import com.brisalia.guild.activity.four.StartServerActivity;
import com.brisalia.guild.activity.four.WebGuanWangActivity;
import com.brisalia.guild.adapter.HomeGameAdapter;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadnumObserver;
import com.brisalia.guild.view.NotifyingScrollView;

import http.HttpCom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 *
 */
public class Home extends Fragment implements DownloadnumObserver {
    /**
     * Inflated once and returned again on later onCreateView calls, so the same view tree is
     * reused when the fragment's view is re-created.
     */
    private View rootView;
    private ListView listView_Hot, listView_New, listView_Boutique;
    private HomeGameAdapter homeGameAdapter_hot, homeGameAdapter_jp, homeGameAdapter_new;
    /**
     * Each list stays null until its reply has been parsed and is replaced by a new list on every
     * parse; the item click listeners index into it by row position, so it must hold rows in the
     * same order as the adapter given it.
     */
    private List<AppInfo> listGameInfos_hot, listGameInfos_jp, listGameInfos_new;
    private NotifyingScrollView scrollView;
    /**
     * Colour drawable behind the title bar; its alpha (0 to 255) follows the scroll offset and
     * starts at 0, so the title is transparent at the top of the page.
     */
    private Drawable actionBarbackgroundDrawable;
    private RelativeLayout title, top_bar;
    /**
     * Badge with the active download count; hidden when the count is zero.
     */
    public TextView downloading_count;
    private Banner banner;
    private ImageView imageView_MyInfo, yaoqing, zhekou, title_download, tou1;
    private TextView textView_Seach;
    private LinearLayout linnearLayout_chongzhi, linnearLayout_fenlei, linnearLayout_ph, linnearLayout_kaifu;
    private RelativeLayout relativeLayout_hot, relativeLayout_new, relativeLayout_boutique;

    /**
     * Prefix for every log tag in this fragment; each message appends a short label to it.
     */
    private final String TAG = "HomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls reuse the kept tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
        }
        // A view can have only one parent, so the reused tree is detached from its old container
        // first; adding a view that still has a parent throws an IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        tou1 = (ImageView) rootView.findViewById(R.id.tou1);
        Utils.initActionBarPosition(getActivity(), tou1);
        // Views and adapters must exist before the requests go out, since the reply Handlers write
        // into the adapters, lists and banner found here.
        initViews(rootView);
        initLunBo();
        // The argument becomes the recommend parameter: 1 goes to jpHandler, 2 to hotHandler, 3 to
        // newHandler.
        initList(1);
        initList(2);
        initList(3);
        return rootView;
    }

    /**
     * 查找布局文件和控件实例，并设置监听
     */
    private void initViews(View v) {
        listView_Hot = (ListView) v.findViewById(R.id.listView_hot);
        listView_New = (ListView) v.findViewById(R.id.listView_New);
        listView_Boutique = (ListView) v.findViewById(R.id.listView_jingpin);
        // One adapter per list, each built with the hosting activity as context.
        homeGameAdapter_hot = new HomeGameAdapter(getActivity());
        listView_Hot.setAdapter(homeGameAdapter_hot);
        homeGameAdapter_new = new HomeGameAdapter(getActivity());
        listView_New.setAdapter(homeGameAdapter_new);
        homeGameAdapter_jp = new HomeGameAdapter(getActivity());
        listView_Boutique.setAdapter(homeGameAdapter_jp);

        /*定义listview在scrollview里显示*/
        Utils.setListViewHeightBasedOnChildren(listView_Hot);
        Utils.setListViewHeightBasedOnChildren(listView_New);
        Utils.setListViewHeightBasedOnChildren(listView_Boutique);

        scrollView = (NotifyingScrollView) v.findViewById(R.id.scrollView_home);
        title = (RelativeLayout) v.findViewById(R.id.title);
        top_bar = (RelativeLayout) v.findViewById(R.id.top_bar);
        actionBarbackgroundDrawable = getResources().getDrawable(R.color.zi_lan);

        // Start fully transparent; the scroll listener raises the alpha as the page moves up.
        actionBarbackgroundDrawable.setAlpha(0);
        title.setBackgroundDrawable(actionBarbackgroundDrawable);

        downloading_count = (TextView) v.findViewById(R.id.downloading_count);
        banner = (Banner) v.findViewById(R.id.banner);
        imageView_MyInfo = (ImageView) v.findViewById(R.id.my_info);
        yaoqing = (ImageView) v.findViewById(R.id.yaoqing);
        zhekou = (ImageView) v.findViewById(R.id.zhekou);
        textView_Seach = (TextView) v.findViewById(R.id.search_text);
        title_download = (ImageView) v.findViewById(R.id.title_download);

        linnearLayout_chongzhi = (LinearLayout) v.findViewById(R.id.chongzhi);
        linnearLayout_fenlei = (LinearLayout) v.findViewById(R.id.center_fenlei);
        linnearLayout_ph = (LinearLayout) v.findViewById(R.id.center_pai_hang);
        linnearLayout_kaifu = (LinearLayout) v.findViewById(R.id.center_kai_fu);
        relativeLayout_hot = (RelativeLayout) v.findViewById(R.id.relativeLayout_to_hot);
        relativeLayout_boutique = (RelativeLayout) v.findViewById(R.id.relativeLayout_to_jinpin);
        relativeLayout_new = (RelativeLayout) v.findViewById(R.id.relativeLayout_to_yuijian);

        // Each list has its own listener because each reads from its own data list.
        listView_Boutique.setOnItemClickListener(onItemClickListener_jp);
        listView_New.setOnItemClickListener(onItemClickListener_new);
        listView_Hot.setOnItemClickListener(onItemClickListener_hot);

        relativeLayout_boutique.setOnClickListener(onClickListener);
        relativeLayout_new.setOnClickListener(onClickListener);
        relativeLayout_hot.setOnClickListener(onClickListener);
        yaoqing.setOnClickListener(onClickListener);
        zhekou.setOnClickListener(onClickListener);
        listView_Hot.setFocusable(false);
        listView_Boutique.setFocusable(false);
        listView_New.setFocusable(false);

        /* 设置ScrollView滑动监听 */
        scrollView.setOnScrollChangedListener(onScrollChangedListener);
        imageView_MyInfo.setOnClickListener(onClickListener);
        title_download.setOnClickListener(onClickListener);
        textView_Seach.setOnClickListener(onClickListener);
        linnearLayout_chongzhi.setOnClickListener(onClickListener);
        linnearLayout_fenlei.setOnClickListener(onClickListener);
        linnearLayout_ph.setOnClickListener(onClickListener);
        linnearLayout_kaifu.setOnClickListener(onClickListener);

    }

    /**
     * Posts one game-list request; all three lists use the same endpoint and differ only in the
     * recommend value and the Handler that gets the reply.
     */
    private void initList(int i) {// 初始化列表
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings; version is always "1".
        map.put("recommend", "" + i);
        map.put("version", "1");
        switch (i) {
            case 1:
                /*精品推荐*/
                HttpCom.POST(jpHandler, "https://www.guildportal.example/app.php/game/get_game_rank_lists", map, false);
                break;
            case 2:
                /*热门游戏*/
                HttpCom.POST(hotHandler, "https://www.guildportal.example/app.php/game/get_game_rank_lists", map, false);
                break;
            case 3:
                /*最新游戏*/
                HttpCom.POST(newHandler, "https://www.guildportal.example/app.php/game/get_game_rank_lists", map, false);
                break;
            // Values other than 1, 2 or 3 send no request.
            default:
                break;

        }

    }

    /**
     * Last parsed slider reply; kept in a field so the banner click listener reads the tapped
     * slide's title and URL at click time.
     */
    private TopTuBean topTuBean;

    /**
     * Requests the slider images with an empty parameter map; the reply goes to handler.
     */
    private void initLunBo() {
        Map<String, String> map = new HashMap<String, String>();
        HttpCom.POST(handler, "https://www.guildportal.example/app.php/Adv/get_slider", map, false);

    }

    private NotifyingScrollView.OnScrollChangedListener onScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {
        @Override
        public void OnScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            // The fade spans the height of top_bar: the title reaches full colour once the page
            // has scrolled that far.
            int headerHeight = top_bar.getHeight();
            // Vertical offset clamped to 0..headerHeight, then divided by it; with a height of
            // 200, t = 50 gives 0.25, t = 300 gives 1 and a negative t gives 0. A height of 0
            // gives 0/0 = NaN, which casts to alpha 0.
            float ratio = (float) Math.min(Math.max(t, 0), headerHeight) / headerHeight;
            // Example: ratio 0.25 gives (int) 63.75 = 63.
            int newAlpha = (int) (ratio * 255);
            actionBarbackgroundDrawable.setAlpha(newAlpha);
        }
    };

    /**
     * 界面跳转点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pre-built intent for RankingActivity, used only by the three "more" entries, which
            // add a type extra before starting it.
            Intent intent = new Intent();
            intent.setClass(getActivity(), RankingActivity.class);
            switch (v.getId()) {
                case R.id.zhekou:
                    startActivity(new Intent(getActivity(), DiscountZoneActivity.class));
                    break;
                case R.id.yaoqing:
                    startActivity(new Intent(getActivity(), MyShareActivity.class));
                    break;
                case R.id.chongzhi:
                    // Recharge needs a logged-in user; with none the login screen opens instead.
                    if (Utils.getLoginUser() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ChongActivity.class));
                    }
                    break;
                case R.id.center_fenlei:
                    startActivity(new Intent(getActivity(), ClassificationActivit.class));
                    break;
                case R.id.center_pai_hang:
                    startActivity(new Intent(getActivity(), RankingActivity.class));
                    break;
                case R.id.center_kai_fu:
                    startActivity(new Intent(getActivity(), StartServerActivity.class));
                    break;
                case R.id.relativeLayout_to_hot:// 更多热门游戏
                    // The type values match the recommend codes in initList: 2 hot, 1 boutique, 3
                    // new.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case R.id.relativeLayout_to_jinpin:
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.relativeLayout_to_yuijian:
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                case R.id.my_info:
                    // Requires the host activity to be MainActivity; instead of opening a screen
                    // it checks that activity's rb_mcenter button.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.rb_mcenter.setChecked(true);
                    break;
                case R.id.title_download:
                    startActivity(new Intent(getActivity(), DownloadActivity.class));
                    break;
                case R.id.search_text:
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;

                // Any other id does nothing.
                default:
                    break;
            }
        }
    };

    /* 处理热门游戏数据请求返回数据 */
    @SuppressLint("HandlerLeak")
    Handler hotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the reply body in msg.obj; other values are ignored here.
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "热门游戏列表返回数据：", msg.obj.toString());
                        // msg.obj is converted to a string and parsed as JSON into GameHotBean.
                        GameHotBean hotBean = new Gson().fromJson(msg.obj.toString(), GameHotBean.class);
                        listGameInfos_hot = new ArrayList<>();
                        // Code 200 means success; any other code shows a toast with text looked up
                        // from that code.
                        if (hotBean.getCode() == 200) {
                            for (int i = 0; i < hotBean.getData().size(); i++) {
                                AppInfo appInfo = new AppInfo();
                                // id and download count come as strings and are parsed with
                                // Integer.valueOf; a non-numeric value throws, the catch below
                                // logs it, and the adapter is not updated.
                                appInfo.id = Integer.valueOf(hotBean.getData().get(i).getId());
                                appInfo.name = hotBean.getData().get(i).getGame_name();
                                appInfo.rating = (float) hotBean.getData().get(i).getGame_score();
                                appInfo.size = hotBean.getData().get(i).getGame_size();
                                appInfo.DownNum = Integer.valueOf(hotBean.getData().get(i).getDow_num());
                                appInfo.packname = hotBean.getData().get(i).getPack_name();
                                appInfo.iconurl = hotBean.getData().get(i).getIcon();
                                appInfo.fanli = hotBean.getData().get(i).getRatio();
                                appInfo.features = hotBean.getData().get(i).getFeatures();
                                appInfo.canDownload = hotBean.getData().get(i).getXia_status();
                                listGameInfos_hot.add(appInfo);
                            }
                            // setData, then notifyDataSetChanged, then a new height, so the list
                            // redraws with all rows at full length.
                            homeGameAdapter_hot.setData(listGameInfos_hot);
                            homeGameAdapter_hot.notifyDataSetChanged();
                            // A ListView inside a ScrollView needs an explicit height; without
                            // this step only part of the rows would show.
                            MCUtils.calculateListViewHeight(listView_Hot);
                        } else {
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(hotBean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG + "热门游戏数据异常：", e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /* 处理精品推荐游戏数据请求返回数据 */
    @SuppressLint("HandlerLeak")
    Handler jpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same steps as hotHandler, for the recommend = 1 reply, filling the boutique list.
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "精品推荐列表返回数据：", msg.obj.toString());
                        // Parsed into GameJingPinBean; fields map to AppInfo one to one, as in
                        // hotHandler.
                        GameJingPinBean jingpinBean = new Gson().fromJson(msg.obj.toString(), GameJingPinBean.class);
                        listGameInfos_jp = new ArrayList<>();
                        if (jingpinBean.getCode() == 200) {
                            for (int i = 0; i < jingpinBean.getData().size(); i++) {
                                AppInfo appInfo = new AppInfo();
                                appInfo.id = Integer.valueOf(jingpinBean.getData().get(i).getId());
                                appInfo.name = jingpinBean.getData().get(i).getGame_name();
                                appInfo.rating = (float) jingpinBean.getData().get(i).getGame_score();
                                appInfo.size = jingpinBean.getData().get(i).getGame_size();
                                appInfo.DownNum = Integer.valueOf(jingpinBean.getData().get(i).getDow_num());
                                appInfo.packname = jingpinBean.getData().get(i).getPack_name();
                                appInfo.iconurl = jingpinBean.getData().get(i).getIcon();
                                appInfo.fanli = jingpinBean.getData().get(i).getRatio();
                                appInfo.features = jingpinBean.getData().get(i).getFeatures();
                                appInfo.canDownload = jingpinBean.getData().get(i).getXia_status();
                                listGameInfos_jp.add(appInfo);
                            }
                            homeGameAdapter_jp.setData(listGameInfos_jp);
                            homeGameAdapter_jp.notifyDataSetChanged();
                            // The boutique list is measured again after its new rows are set.
                            MCUtils.calculateListViewHeight(listView_Boutique);
                        } else {
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(jingpinBean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG + "精品推荐数据异常：", e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /* 处理最新游戏数据请求返回数据 */
    @SuppressLint("HandlerLeak")
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same steps as hotHandler, for the recommend = 3 reply, filling the new-games list.
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "最新游戏列表返回数据：", msg.obj.toString());
                        GameNewBean newBean = new Gson().fromJson(msg.obj.toString(), GameNewBean.class);
                        listGameInfos_new = new ArrayList<>();
                        if (newBean.getCode() == 200) {
                            for (int i = 0; i < newBean.getData().size(); i++) {
                                AppInfo appInfo = new AppInfo();
                                // Integer.valueOf on a non-numeric id or count throws into the
                                // catch below, leaving the adapter unchanged.
                                appInfo.id = Integer.valueOf(newBean.getData().get(i).getId());
                                appInfo.name = newBean.getData().get(i).getGame_name();
                                appInfo.rating = (float) newBean.getData().get(i).getGame_score();
                                appInfo.size = newBean.getData().get(i).getGame_size();
                                appInfo.DownNum = Integer.valueOf(newBean.getData().get(i).getDow_num());
                                appInfo.packname = newBean.getData().get(i).getPack_name();
                                appInfo.iconurl = newBean.getData().get(i).getIcon();
                                appInfo.fanli = newBean.getData().get(i).getRatio();
                                appInfo.features = newBean.getData().get(i).getFeatures();
                                appInfo.canDownload = newBean.getData().get(i).getXia_status();
                                listGameInfos_new.add(appInfo);
                            }
                            homeGameAdapter_new.setData(listGameInfos_new);
                            homeGameAdapter_new.notifyDataSetChanged();
                            // The new-games list is measured again after its new rows are set.
                            MCUtils.calculateListViewHeight(listView_New);
                        } else {
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(newBean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG + "最新游戏数据异常：", e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the slider reply; unlike the list Handlers it also handles what 2 with a network
     * error toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "请求轮播图返回的数据", msg.obj.toString());
                        // Stored in the field rather than a local so the click listener below sees
                        // the latest reply.
                        topTuBean = new Gson().fromJson(msg.obj.toString(), TopTuBean.class);
                        if (topTuBean.getCode() == 200) {
                            List<String> imageUrls = new ArrayList<>();
                            // One image URL per slide, in reply order, so a banner position equals
                            // the index into topTuBean.getData().
                            for (int i = 0; i < topTuBean.getData().size(); i++) {
                                imageUrls.add(topTuBean.getData().get(i).getData());
                            }
                            // Listener, loader and images are all set before start.
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Only slides with a non-null, non-empty URL open a page; a
                                    // slide with an empty URL does nothing when tapped.
                                    if (topTuBean.getData().get(position).getUrl() != null && !topTuBean.getData().get(position).getUrl().equals("")) {
                                        Intent intent = new Intent(getActivity(), WebGuanWangActivity.class);
                                        // The web screen gets the slide title as name and its link
                                        // as url.
                                        intent.putExtra("name", topTuBean.getData().get(position).getTitle());
                                        intent.putExtra("url", topTuBean.getData().get(position).getUrl());
                                        getActivity().startActivity(intent);
                                    }
                                }
                            });
                            // GlideImageLoader loads each URL into its slide; start shows the
                            // images.
                            banner.setImageLoader(new GlideImageLoader());
                            banner.setImages(imageUrls);
                            banner.start();
                        } else {
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(topTuBean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG + "轮播图返回的数据异常", e.toString());
                    }
                    break;
                // Network failure: only this Handler shows a toast for it.
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Opens the game detail screen with the tapped row's id, sent as a string extra.
     */
    AdapterView.OnItemClickListener onItemClickListener_hot = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position indexes listGameInfos_hot, the list passed to homeGameAdapter_hot.
            intent.putExtra("id", "" + listGameInfos_hot.get(position).id);
            intent.setClass(getActivity(), GameDetActivity.class);
            startActivity(intent);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener_new = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position indexes listGameInfos_new, the list passed to homeGameAdapter_new.
            intent.putExtra("id", "" + listGameInfos_new.get(position).id);
            intent.setClass(getActivity(), GameDetActivity.class);
            startActivity(intent);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener_jp = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position indexes listGameInfos_jp, the list passed to homeGameAdapter_jp.
            intent.putExtra("id", "" + listGameInfos_jp.get(position).id);
            intent.setClass(getActivity(), GameDetActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onResume() {
        // Registers for count changes; paired with deletenumObserver in onPause.
        DownloadManager.getInstance().addnumObserver(this);
        // Counts that changed while paused were not observed, so the badge is synced from the
        // current count here.
        int num = DownloadManager.getInstance().getNum();
        if (num == 0) {
            downloading_count.setVisibility(View.GONE);
            // A zero count hides the badge and clears its text.
            downloading_count.setText("");
        } else {
            downloading_count.setVisibility(View.VISIBLE);
            downloading_count.setText(num + "");
        }
        // start and State are called on each adapter that exists; onPause undoes this with delete.
        if (homeGameAdapter_hot != null) {
            homeGameAdapter_hot.start();
            homeGameAdapter_hot.State();
        }
        if (homeGameAdapter_new != null) {
            homeGameAdapter_new.start();
            homeGameAdapter_new.State();
        }
        if (homeGameAdapter_jp != null) {
            homeGameAdapter_jp.start();
            homeGameAdapter_jp.State();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregistered first, so no badge updates arrive while the fragment is paused.
        DownloadManager.getInstance().deletenumObserver(this);
        // Each adapter that exists gets delete, matching the start call in onResume.
        if (homeGameAdapter_jp != null) {
            homeGameAdapter_jp.delete();
        }
        if (homeGameAdapter_new != null) {
            homeGameAdapter_new.delete();
        }
        if (homeGameAdapter_hot != null) {
            homeGameAdapter_hot.delete();
        }
        super.onPause();
    }

    @Override
    public void onDownloadnumChanged(int count) {
        // Zero hides the badge but keeps its old text; the next non-zero count replaces it.
        if (count == 0) {
            downloading_count.setVisibility(View.GONE);
        } else {
            downloading_count.setVisibility(View.VISIBLE);
            downloading_count.setText(count + "");
        }
    }

}
