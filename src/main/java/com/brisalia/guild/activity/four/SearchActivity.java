/*
 * Searches games by name on the server, pages through the results, and keeps a local history of
 * searched names. initView binds the views, sets up the load-more listener and the list adapter,
 * and Display builds one tappable chip per saved history row. Sreach records the name in the
 * database and requests page 1 through handler, which replaces the history area with either the
 * results or an error. Pulling up calls onLoadMord, which requests the next page through mhandler.
 * Both handlers append to Allapplist, and limit holds the page last asked for, rolled back when a
 * page comes back empty or fails.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.SreachBean;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.SreachAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

@SuppressLint("HandlerLeak")
public class SearchActivity extends BaseFragmentActivity {

    @BindView(R.id.game_name)
    EditText gameName;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.sreach)
    TextView sreach;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.sreach_listview)
    ListView sreachListview;
    @BindView(R.id.sreach_springview)
    SpringView sreachSpringview;
    @BindView(R.id.lishi_layout)
    LinearLayout lishiLayout;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.back)
    RelativeLayout back;
    private DbManager db;
    /**
     * Current page number: set to 1 by each new search and raised before each load-more request.
     */
    private int limit = 1;
    private SreachAdapter sreachAdapter;
    /**
     * Collects the results of every page loaded for the current search; cleared only when a new
     * search starts.
     */
    public ArrayList<AppInfo> Allapplist = new ArrayList<>();
    private final String TAG = "SearchActivity";
    /**
     * Name sent with load-more requests, so later pages follow the last search even if the text
     * field has changed since.
     */
    private String searchName;

    @Override
    public void initView() {
        setContentView(R.layout.activity_sreach);
        //butterKnife绑定
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        //设置下拉刷新类型
        sreachSpringview.setType(SpringView.Type.FOLLOW);
        //设置加载更多监听
        sreachSpringview.setListener(onFreshListener);
        //底部脚
        sreachSpringview.setFooter(new SimpleFooter(this));
        //绑定适配器
        sreachAdapter = new SreachAdapter(this);
        sreachListview.setAdapter(sreachAdapter);
        //搜索历史记录展示
        Display();
        sreachListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's own list so the position matches the row shown; the id
                // goes to the details screen as a string.
                List<AppInfo> list = sreachAdapter.getList();
                Intent intent=new Intent(SearchActivity.this, GameDetActivity.class);
                intent.putExtra("id",""+list.get(position).id);
                startActivity(intent);
            }
        });
    }

    private void Display() {
        try {
            if (db == null)
                db = DbUtils.getDB();
            // One chip per stored row, in the order findAll returns them; nothing is added when
            // the query returns null.
            List<SreachBean> sreachBeen = db.findAll(SreachBean.class);
            if (sreachBeen != null) {
                for (int i = 0; i < sreachBeen.size(); i++) {
                    final SreachBean sreachBean = sreachBeen.get(i);
                    TextView textView = new TextView(x.app());
                    //给textview赋值
                    textView.setText(sreachBean.name);
                    //文字背景图
                    textView.setBackgroundResource(R.drawable.zi_hui_bg);
                    //文字颜色
                    textView.setTextColor(x.app().getResources().getColor(R.color.zi_hui));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(Utils.dip2px(8));
                    // Padding is 3 dp top and bottom and 10 dp left and right, converted to pixels
                    // for this device.
                    int top = Utils.dpToPixel(this, 3);
                    int l_and_r = Utils.dpToPixel(this, 10);
                    ViewCompat.setPaddingRelative(textView, l_and_r, top, l_and_r, top);

                    //设置参数
                    FlexboxLayout.LayoutParams layoutp = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    layoutp.setMargins(0, 10, 10, 0);//给layout设置参数
                    textView.setLayoutParams(layoutp);//用前面布局设置参数
                    // Tapping a chip repeats the search with that chip's stored name.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击搜索历史记录
                            Sreach(sreachBean.name);
                        }
                    });
                    //添加到父容器
                    flexboxLayout.addView(textView);
                }
            }
        } catch (DbException e) {
            // A database error only leaves the history area empty.
            e.printStackTrace();
        }
    }

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadmore() {
            // Triggered by pulling up at the end of the list.
            onLoadMord();
        }
    };

    private void onLoadMord() {
        // Raised before the request: after a search limit is 1, so this asks for page 2, and
        // mhandler sets it back to 1 if page 2 is empty or fails, so the next pull asks for page 2
        // again.
        limit++;
        final Map<String, String> params = new HashMap<>();
        params.put("name", searchName);
        params.put("p", "" + limit);
        params.put("version", "" + 1);
        HttpCom.POST(mhandler, "https://www.gamehub.example/app.php/Game/get_game_lists_by_name", params, false);
    }

    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the footer stops loading whatever the outcome.
            sreachSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    ArrayList<AppInfo> list = HttpUtils.DNSSearchResult(msg.obj.toString(), errorText);//解析返回数据
                    if (list != null && list.size() != 0) {
                        // The new page is appended, and the whole accumulated list is handed back
                        // to the adapter.
                        Allapplist.addAll(list);
                        sreachAdapter.setList(Allapplist);
                    } else {
                        limit-=1;
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    limit-=1;
                    break;
            }
        }
    };

    @OnClick({R.id.delete, R.id.back, R.id.sreach})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                Delete();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.sreach:
                //输入搜索
                searchName = gameName.getText().toString();//获取搜索的内容
                // Sreach hides the keyboard, rejects an empty string and starts again from page 1.
                Sreach(searchName);
                break;
        }
    }

    private void Delete() {
        try {
            if (db == null)
                db = DbUtils.getDB();
            // Removes every stored history row and every chip on screen.
            db.delete(SreachBean.class);
            flexboxLayout.removeAllViews();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     */
    public void Sreach(String s) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before validation, so it closes even when the input is
            // rejected.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        try {
            if (s.equals("")) {
                ToastUtil.showToast("请输入搜索内容");
            } else {
                // A new search resets paging and drops earlier results before its request goes
                // out.
                limit = 1;
                searchName = s;
                Allapplist.clear();
                //将搜索的内容写入数据库
                if (db == null)
                    db = DbUtils.getDB();
                List<SreachBean> sreachBeen = db.findAll(SreachBean.class);
                final SreachBean sreachBean = new SreachBean();
                sreachBean.name = s;
                if (sreachBeen == null) {
                    sreachBean.id = 1;
                } else {
                    // With three stored rows the new entry gets id 5, and when findAll returns
                    // null it gets 1. Chips are built only in Display, so a new name appears the
                    // next time the screen opens.
                    sreachBean.id = sreachBeen.size() + 2;
                }
                db.saveOrUpdate(sreachBean);
                Map<String, String> params = new HashMap<>();
                params.put("name", s);
                params.put("version", "" + 1);
                params.put("p", "" + limit);
                // The reply goes to handler rather than mhandler, because a first page decides
                // whether the list or the error layout is shown.
                HttpCom.POST(handler, "https://www.gamehub.example/app.php/Game/get_game_lists_by_name", params, false);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sreachSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    ArrayList<AppInfo> list = HttpUtils.DNSSearchResult(msg.obj.toString(), errorText);//解析返回数据
                    if (list != null && list.size() != 0) {
                        // A non-empty first page hides the history and error areas and shows the
                        // list.
                        lishiLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        sreachSpringview.setVisibility(View.VISIBLE);
                        Allapplist.addAll(list);
                        sreachAdapter.setList(Allapplist);
                    } else {
                        // When parsing yields null or an empty list, both history and list are
                        // hidden and the error layout is shown.
                        lishiLayout.setVisibility(View.GONE);
                        sreachSpringview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    lishiLayout.setVisibility(View.GONE);
                    sreachSpringview.setVisibility(View.GONE);
                    // A failed request replaces the error text with a network-error message.
                    errorText.setText("网络异常");
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        //调用回收方法
        if (sreachAdapter != null) {
            // Forwards the pause to the adapter; onResume below calls start and State to match it.
            sreachAdapter.delete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sreachAdapter != null) {
            sreachAdapter.start();
            sreachAdapter.State();
        }
    }
}
