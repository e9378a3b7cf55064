/*
 * Shows the server list for one game. onCreateView reads the game id from the arguments, binds the
 * views, attaches an adapter and posts a request that carries that id. The handler receives the
 * reply: for what 1 it parses msg.obj with HttpUtils.DNSQUfu, and for what 2 it shows a network
 * error message. A null parse result hides the list and shows the error layout with a message
 * instead.
 */
package com.brisalia.guild.Fragment.home;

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

import com.brisalia.bean.StartFuBean;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.GameDetListQufuAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameDetKaifuFragment extends Fragment {
	@BindView(R.id.error_text)
	TextView errorText;
	@BindView(R.id.error_layout)
	RelativeLayout errorLayout;
	@BindView(R.id.game_listview)
	ListView gameListview;
	private GameDetListQufuAdapter gameDetListQufuAdapter;
	private String id;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gamedet_kaifu, null);
		ButterKnife.bind(this,view);
		// The arguments must hold a string under "key", which is sent as game_id.
		id = getArguments().getString("key");
		gameDetListQufuAdapter = new GameDetListQufuAdapter(getActivity());
		gameListview.setAdapter(gameDetListQufuAdapter);
		// initdata runs after the adapter is set, so any reply finds gameDetListQufuAdapter ready
		// for setList.
		initdata();
		return view;
	}

	private void initdata() {
		Map<String,String> map = new HashMap<>();
		map.put("game_id", id);
		// The reply arrives later as a message to handler rather than as a return value.
		HttpCom.POST(handler, "https://www.games.example/app.php/Server/get_server_lists", map, false);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					ArrayList<StartFuBean> startFuBeen = HttpUtils.DNSQUfu(msg.obj.toString());
					if (startFuBeen != null){
						gameListview.setVisibility(View.VISIBLE);
						errorLayout.setVisibility(View.GONE);
						// The list is cleared first, so a second success (the view made again) shows
						// each entry once.
						qufuList.clear();
						qufuList.addAll(startFuBeen);
						gameDetListQufuAdapter.setList(qufuList);
					}else {
						gameListview.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						errorText.setText("暂无开服信息");
					}
					break;
				case 2:
					gameListview.setVisibility(View.GONE);
					errorLayout.setVisibility(View.VISIBLE);
					errorText.setText("网络异常");
					break;
			}
		}
	};
	/**
	 * qufuList is the one list passed to setList on each success, and it is refilled in place
	 * rather than replaced.
	 */
	ArrayList<StartFuBean> qufuList = new ArrayList<>();

}
