/*
 * Shows the user's point-earning records as a paged list with pull-to-refresh and load-more. A
 * refresh requests page 1, and its reply in handler either replaces the list or shows an
 * empty-state panel. Load-more requests the next page, and its reply in mHandler appends to the
 * same list. Both requests carry the token of the login user read at the last refresh, so
 * initAndReflsh must run before onLoadMord, which initdata ensures.
 */
package com.brisalia.guild.Fragment.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SimpleHeader;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.JiFenBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.JiFenHQAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiFenHuoquFragment extends Fragment {

    @BindView(R.id.jf_listview)
    ListView jfListview;
    @BindView(R.id.jf_springview)
    SpringView jfSpringview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Page number last requested. It starts at 1 and is reset to 1 on each refresh.
     */
    private int limit=1;
    private JiFenHQAdapter jiFenHQAdapter;
    private UserInfo loginUser;
    /**
     * Backing list shared by both handlers; the whole list is passed to the adapter after each
     * change.
     */
    List<JiFenBean> jifenlist=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_jifen_huoqu,null);
        ButterKnife.bind(this,inflate);
        initdata();
        return inflate;
    }

    private void initdata() {

        jiFenHQAdapter = new JiFenHQAdapter(getActivity());
        jfListview.setAdapter(jiFenHQAdapter);
        jfSpringview.setType(SpringView.Type.FOLLOW);
        jfSpringview.setListener(onFreshListener);
        jfSpringview.setHeader(new SimpleHeader(getActivity()));
        jfSpringview.setFooter(new SimpleFooter(getActivity()));
        initAndReflsh();
    }

    private void initAndReflsh() {
        limit = 1;
        // The login user is re-read on every refresh, and load-more reuses this stored value.
        loginUser = Utils.getLoginUser();
        Map<String, String> map = new HashMap<>();
        map.put("p",""+limit);
        map.put("token", loginUser.token);
        map.put("type","1");
        HttpCom.POST(handler,"https://www.guild-app.example/app.php/Point/get_user_data",map,false);

    }

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            //刷新
            initAndReflsh();

        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    private void onLoadMord() {
        // The page number is advanced before sending, so mHandler rolls it back when the page
        // comes back null or the request fails. For example, from 1, load-more asks for page 2; a
        // null reply returns limit to 1, so the next pull asks for page 2 again.
        limit++;

        Map<String,String> map = new HashMap<>();
        map.put("p",""+limit);
        map.put("token",loginUser.token);
        map.put("type","1");
        HttpCom.POST(mHandler,"https://www.guild-app.example/app.php/Point/get_user_data",map,false);

    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //结束刷新
            jfSpringview.onFinishFreshAndLoad();
            switch (msg.what){
                case 1:
                    List<JiFenBean> jifen = HttpUtils.DNSJfHq(msg.obj.toString());
                    // Only a null parse result counts as the end of the list; a non-null list is
                    // appended even if it is empty.
                    if (jifen !=null){
                        jifenlist.addAll(jifen);
                        jiFenHQAdapter.setList(jifenlist);
                    }else {
                        limit--;
                        ToastUtil.showToast("已经到底了");
                    }
                    break;
                case 2:
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //结束刷新
            jfSpringview.onFinishFreshAndLoad();
            switch (msg.what){
                case 1:
                    List<JiFenBean> jifen = HttpUtils.DNSJfHq(msg.obj.toString());
                    // A null or empty first page hides the list and shows the no-records panel
                    // instead.
                    if (jifen !=null && jifen.size() >0){
                        jifenlist.clear();
                        jifenlist.addAll(jifen);
                        jiFenHQAdapter.setList(jifenlist);
                        jfSpringview.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }else {
                        jfSpringview.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无记录");
                    }
                    break;
                case 2:
                    // A failed refresh keeps the old list and the current visibility as they are.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

}
