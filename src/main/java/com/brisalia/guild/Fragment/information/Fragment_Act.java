/*
 * Shows a pull-to-refresh list of articles in category 3, loaded in pages, and opens a detail
 * screen for a tapped row. A refresh resets the page counter limit to 1 and posts through handler,
 * which replaces informationList and switches between the list and the error layout. A load-more
 * posts the next page through mHandler, which appends to the same list or shows a toast. Both
 * handlers first end the SpringView's refresh or load animation. Both paths share informationList
 * and limit, so a reply to one changes what the other and the click listener see.
 */
package com.brisalia.guild.Fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.SimpleFooter;
import com.mc.developmentkit.views.SimpleHeader;
import com.mc.developmentkit.views.SpringView;
import com.brisalia.bean.InformationBean;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.InformationActivityDet;
import com.brisalia.guild.adapter.InformationListAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Act extends Fragment {
    @BindView(R.id.information_springview)
    SpringView informationSpringview;
    @BindView(R.id.information_listview)
    ListView informationListview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    private InformationListAdapter informationListAdapter;
    /**
     * limit is the page number sent as "p", and it holds the last page requested, starting at 1.
     */
    private int limit = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view itself.
        View messageLayout = inflater.inflate(R.layout.information_activity, container, false);
        ButterKnife.bind(this, messageLayout);
        informationListview.setOnItemClickListener(onItemClickListener);
        // initSpringViewStyle must run before initAndReflsh, because the reply handler calls
        // setList on the adapter that it creates.
        initSpringViewStyle();
        initAndReflsh();
        return messageLayout;
    }

    /**
     * 初始化SpringView
     */
    private void initSpringViewStyle() {
        informationListAdapter = new InformationListAdapter(getActivity());
        informationListview.setAdapter(informationListAdapter);
        informationSpringview.setType(SpringView.Type.FOLLOW);
        // This listener is what turns the SpringView's pull gestures into initAndReflsh and
        // onLoadMord calls.
        informationSpringview.setListener(onFreshListener);
        informationSpringview.setHeader(new SimpleHeader(getActivity()));
        informationSpringview.setFooter(new SimpleFooter(getActivity()));
    }

    private void initAndReflsh() {
        // Resetting limit means a refresh after several load-mores starts again at page 1, so the
        // next load-more asks for page 2.
        limit = 1;
        Map<String, String> map = new HashMap<>();
        map.put("p", limit + "");
        // Category "3" is the only parameter that separates this request from
        // Fragment_Information's, which sends "1" to the same endpoint.
        map.put("category", "3");
        HttpCom.POST(handler, "https://www.games.example/app.php/Article/get_article_lists", map, false);

    }

    //加载更多数据
    private void onLoadMord() {
        // The page number goes up before the request, and a failed or empty load-more rolls it
        // back. For example, after pages 1 and 2, a failed page 3 makes the next load-more ask
        // for page 3 again.
        ++limit;
        Map<String, String> map = new HashMap<>();
        map.put("p", limit + "");
        map.put("category", "3");
        HttpCom.POST(mHandler, "https://www.games.example/app.php/Article/get_article_lists", map, false);
    }

    /**
     * informationList holds every loaded row in page order: handler clears and refills it, and
     * mHandler appends to it.
     */
    private List<InformationBean> informationList = new ArrayList<>();

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), InformationActivityDet.class);
            Bundle bundle = new Bundle();
            // The position indexes informationList, so it matches the rows only while the
            // adapter shows this same list.
            bundle.putSerializable("info", informationList.get(position));
            // The detail screen gets the bean under "info" and this title string.
            // Fragment_Information uses the same keys with its own title.
            intent.putExtra("title", "活动详情");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
    // SpringView的监听事件
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            initAndReflsh();
        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ending the animation before the switch stops it on success, empty and failed replies
            // alike.
            informationSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<InformationBean> InformationBeens = HttpUtils.DNSInformation(msg.obj.toString());
                    if (InformationBeens != null) {
                        // Appending keeps earlier pages. For example, if pages 1 and 2 bring 10
                        // rows each, the list has 20 rows and position 15 is the sixth row of page
                        // 2.
                        informationList.addAll(InformationBeens);
                        informationListAdapter.setList(informationList);
                    } else {
                        limit--;
                        ToastUtil.showToast("已加载全部资讯");
                    }
                    break;
                case 2:
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            informationSpringview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    List<InformationBean> InformationBeens = HttpUtils.DNSInformation(msg.obj.toString());
                    if (InformationBeens != null) {
                        errorLayout.setVisibility(View.GONE);
                        informationSpringview.setVisibility(View.VISIBLE);
                        // Clearing before adding drops the rows of earlier pages, so after a
                        // refresh the list again holds only page 1.
                        informationList.clear();
                        informationList.addAll(InformationBeens);
                        informationListAdapter.setList(informationList);
                    } else {
                        // An empty first page hides the whole SpringView and shows the error
                        // layout with a message.
                        errorLayout.setVisibility(View.VISIBLE);
                        informationSpringview.setVisibility(View.GONE);
                        errorText.setText("暂无活动");
                    }
                    break;
                case 2:
                    // A failed refresh leaves informationList unchanged and limit at 1, but the
                    // list is hidden behind the error layout.
                    errorLayout.setVisibility(View.VISIBLE);
                    informationSpringview.setVisibility(View.GONE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };
}
