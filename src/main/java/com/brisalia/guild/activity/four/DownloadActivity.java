/*
 * Shows the user's downloaded games from the local database, grouped by status, and reloads them
 * when the download manager reports a changed count. getDownLoadList reads six status values. When
 * all six are empty it hides the list behind an empty message; otherwise it hands the combined
 * list to the adapter. onResume registers the activity as a count observer and starts the adapter,
 * and onPause reverses both, so reloads happen only while the screen is in front.
 */
package com.brisalia.guild.activity.four;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.DownLoadListAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadnumObserver;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DownloadActivity extends BaseFragmentActivity implements DownloadnumObserver {
    @BindView(R.id.tou1)
    ImageView tou1;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    ListView list;
    private DownLoadListAdapter downLoadListAdapter;
    /**
     * Opened lazily on the first getDownLoadList call and reused after that.
     */
    private DbManager db;
    /**
     * Last download count seen; 0 means no count has been recorded yet.
     */
    private int num;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @Override
    public void initView() {
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou1);
        title.setText("我的游戏");
        back.setVisibility(View.VISIBLE);
        initdata();
    }

    private void initdata() {
        downLoadListAdapter = new DownLoadListAdapter(this);
        list.setAdapter(downLoadListAdapter);
        getDownLoadList();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Reused across loads: cleared at the start of each and passed to the adapter by reference.
     */
    List<AppInfo> all = new ArrayList<>();
    public void getDownLoadList() {
        try {
            if(db == null){
                db = DbUtils.getDB();
            }
            all.clear();
            // One query per status value from 1 to 6; each result is tested for both null and
            // empty below.
            List<AppInfo> dengdai = db.selector(AppInfo.class).where("Status", "=", 1).findAll();
            List<AppInfo> zhong = db.selector(AppInfo.class).where("Status", "=", 2).findAll();
            List<AppInfo> chenggong = db.selector(AppInfo.class).where("Status", "=", 3).findAll();
            List<AppInfo> shibai = db.selector(AppInfo.class).where("Status", "=", 4).findAll();
            List<AppInfo> anzhuang = db.selector(AppInfo.class).where("Status", "=", 5).findAll();
            List<AppInfo> zanting = db.selector(AppInfo.class).where("Status", "=", 6).findAll();
            if ((zhong==null || zhong.size()==0) && (chenggong==null || chenggong.size()==0) && (zanting==null || zanting.size()==0) && (anzhuang == null || anzhuang.size() == 0) && (shibai==null || shibai.size()==0) && (dengdai==null || dengdai.size()==0)) {
                errorLayout.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                errorText.setText("暂无数据");
            }else{
                errorLayout.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                // Rows are appended in status order 2, 3, 1, 4, 5, 6, which is the order they
                // reach the adapter.
                if(zhong != null) {
                    Log.e("下载中集合大小：", zhong.size() + "");
                    all.addAll(zhong);
                }
                if(chenggong != null) {
                    Log.e("下载成功集合大小：", chenggong.size() + "");
                    all.addAll(chenggong);
                }
                if(dengdai != null) {
                    Log.e("等待下载集合大小：", dengdai.size() + "");
                    all.addAll(dengdai);
                }
                if(shibai != null) {
                    Log.e("下载失败集合大小：", shibai.size() + "");
                    all.addAll(shibai);
                }
                if(anzhuang != null) {
                    Log.e("已经安装集合大小：", anzhuang.size() + "");
                    all.addAll(anzhuang);
                }
                if(zanting != null) {
                    Log.e("暂停中集合大小：", zanting.size() + "");
                    all.addAll(zanting);
                }
                Log.e("集合大小：", all.size() + "");
                downLoadListAdapter.setList(all);
            }

        } catch (DbException e) {
            // A DbException is only printed; the visibility of the list and error views is not
            // changed.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause so counts arrive only while resumed; the
        // adapter's start and delete calls are paired the same way.
        DownloadManager.getInstance().addnumObserver(this);
        if(downLoadListAdapter!=null){
            downLoadListAdapter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadManager.getInstance().deletenumObserver(this);
        if(downLoadListAdapter!=null){
            downLoadListAdapter.delete();
        }
    }

    @Override
    public void onDownloadnumChanged(int count) {
        // The first report only records the count. Later, a value that differs from the last one
        // recorded reloads the list and is recorded in its turn.
        if(num == 0){
            num = count;
        }else {
            if(num != count ){
                num = count;
                getDownLoadList();
            }
        }
    }
}
