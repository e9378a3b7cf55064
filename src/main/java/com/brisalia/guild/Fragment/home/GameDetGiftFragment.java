/*
 * Shows the gift packs of one game. onCreateView inflates and binds the layout, reads the game id
 * from the arguments, attaches an empty adapter and posts a request whose answer comes back to the
 * handler. On message 1 the handler parses the response into the shared giftInfos list and shows
 * it, or shows an error text when parsing gives null. On message 2 it shows a network error. The
 * handler writes to the bound views, so it depends on onCreateView having bound them first.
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

import com.brisalia.Tools.Utils;
import com.brisalia.bean.GiftInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.GameDetListGiftAdapter;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetGiftFragment extends Fragment{
    @BindView(R.id.gift_list)
    ListView giftList;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    private String id;
    private GameDetListGiftAdapter gameDetListGiftAdapter;
    /**
     * Backing list handed to the adapter; it lives as long as the fragment, not the view.
     */
    List<GiftInfo> giftInfos = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gamedet_gift, null);
        ButterKnife.bind(this,view);

        // The fragment must be created with arguments holding the game id under "key"; with none,
        // getArguments() returns null and this line throws.
        id = getArguments().getString("key");
        gameDetListGiftAdapter = new GameDetListGiftAdapter(getActivity());
        giftList.setAdapter(gameDetListGiftAdapter);

        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", id);
        UserInfo loginUser = Utils.getLoginUser();
        // Guests send only game_id; the token is added just for a logged-in user.
        if(loginUser!=null) params.put("token", loginUser.token);

        // A new request goes out each time the view is created, and its result reaches the handler
        // below.
        HttpCom.POST(handler, "https://www.guild-app.example/app.php/Gift/get_gift_lists", params, false);

        return view;
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so
     * handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak") Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功
                    // This local shadows the giftList field, hence the qualified
                    // GameDetGiftFragment.this.giftList below; a null result is treated as "no
                    // gifts".
                    List<GiftInfo> giftList = HttpUtils.DNSGiftList(msg.obj.toString());
                    if (giftList != null) {
                        GameDetGiftFragment.this.giftList.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // The list is cleared first, so a second success for this fragment (its view
                        // made again) replaces the items already shown.
                        giftInfos.clear();
                        giftInfos.addAll(giftList);
                        gameDetListGiftAdapter.setList(giftInfos);
                    } else {
                        GameDetGiftFragment.this.giftList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("该游戏暂无游戏礼包");
                    }
                    break;
                // Failure leaves giftInfos and the adapter as they were and only swaps the list
                // for the error view; any other what value is ignored.
                case 2://失败
                    GameDetGiftFragment.this.giftList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };
}
