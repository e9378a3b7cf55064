/*
 * Shows a pull-to-refresh list of articles in category 1, loaded in pages, and opens the detail
 * screen for a tapped row. It works the same way as Fragment_Act but uses its own layout,
 * empty-list message and detail title. handler takes refresh replies and replaces informationList,
 * while mHandler takes load-more replies and appends to it. limit tracks the last page asked for.
 */
package com.brisalia.guild.Fragment.information;

import android.annotation.SuppressLint;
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

public class Fragment_Information extends Fragment {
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
	 * limit is sent as "p". Each refresh sets it to 1, and a load-more raises it by one unless
	 * that load fails or comes back empty.
	 */
	private int limit = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(R.layout.information_information, container, false);
		ButterKnife.bind(this, messageLayout);
		informationListview.setOnItemClickListener(onItemClickListener);
		// The adapter must exist before the first request goes out, because the reply calls
		// setList on it.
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
		informationSpringview.setListener(onFreshListener);
		informationSpringview.setHeader(new SimpleHeader(getActivity()));
		informationSpringview.setFooter(new SimpleFooter(getActivity()));
	}
	/**
	 * 初始化并刷新
	 */
	private void initAndReflsh() {
		// After any number of load-mores, a refresh requests page 1 again, and the following
		// load-more asks for page 2.
		limit=1;
		Map<String,String> map = new HashMap<>();
		map.put("p",limit+"");
		// Category "1" is what separates this list from Fragment_Act's, which sends "3" to the
		// same endpoint.
		map.put("category","1");
		HttpCom.POST(handler, "https://www.games.example/app.php/Article/get_article_lists", map, false);

	}
	//加载更多数据
	private void onLoadMord() {
		// The page number goes up before the request and is rolled back when the request fails
		// or comes back empty.
		++limit;
		Map<String,String> map = new HashMap<>();
		map.put("p",limit+"");
		map.put("category","1");
		HttpCom.POST(mHandler, "https://www.games.example/app.php/Article/get_article_lists", map, false);
	}
	/**
	 * informationList is shared by both handlers and by the click listener, so a tapped position
	 * refers to rows in the order they were loaded.
	 */
	private List<InformationBean> informationList = new ArrayList<>();

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), InformationActivityDet.class);
			Bundle bundle = new Bundle();
			// The position must be within informationList.
			bundle.putSerializable("info", informationList.get(position));
			// Only this title string differs from Fragment_Act's item click, which uses the same
			// keys.
			intent.putExtra("title", "资讯详情");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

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

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The SpringView animation ends before the switch, so it stops whether the load-more
			// succeeds, returns nothing or fails.
			informationSpringview.onFinishFreshAndLoad();
			switch (msg.what){
				case 1:
					List<InformationBean> InformationBeens = HttpUtils.DNSInformation(msg.obj.toString());
					if (InformationBeens !=null){
						// New rows go after the existing ones. For example, 10 rows plus a second
						// page of 10 gives 20 rows, and setList receives the full list.
						informationList.addAll(InformationBeens);
						informationListAdapter.setList(informationList);
					}else {
						// Lowering limit on an empty page keeps it equal to the last page that had
						// data, so the next pull asks for the same page again.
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The refresh reply also ends the animation first, so the SpringView does not stay in
			// its loading state after an error.
			informationSpringview.onFinishFreshAndLoad();
			switch (msg.what){
				case 1:
					List<InformationBean> InformationBeens = HttpUtils.DNSInformation(msg.obj.toString());
					if (InformationBeens !=null){
						errorLayout.setVisibility(View.GONE);
						informationSpringview.setVisibility(View.VISIBLE);
						// Clearing first means a refresh replaces every loaded page with page 1
						// instead of adding a duplicate copy of it.
						informationList.clear();
						informationList.addAll(InformationBeens);
						informationListAdapter.setList(informationList);
					}else {
						// An empty first page hides the SpringView and shows the error layout with
						// a message.
						errorLayout.setVisibility(View.VISIBLE);
						informationSpringview.setVisibility(View.GONE);
						errorText.setText("暂无资讯");
					}
					break;
				case 2:
					// A failed refresh does not touch informationList or limit. It only hides the
					// list behind the error layout.
					errorLayout.setVisibility(View.VISIBLE);
					informationSpringview.setVisibility(View.GONE);
					errorText.setText("网络异常");
					break;
			}
		}
	};
}
