/*
 * Lets a logged-in user change their nickname. Tapping save sends the non-empty field text with
 * the login user's token to the update endpoint. handler closes the screen once the reply parses
 * into a user record; otherwise the screen stays open with no message.
 */
package com.brisalia.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class ModifyNickName extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.Save)
    TextView Save;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.edt_name)
    EditText edtName;
    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
    }
    @OnClick({R.id.back, R.id.Save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.Save://保存
                UpdataName();
                break;
        }
    }
    private void UpdataName() {
        String s=edtName.getText().toString();
        // Only an empty nickname is refused with a toast; leading or trailing spaces are sent as
        // typed.
        if (s.equals("")){
            ToastUtil.showToast("请输入昵称");
        }else {
            HashMap<String,String>map=new HashMap<>();
            map.put("nickname", s);
            // The token comes from the current login user, so this screen needs a user to be
            // logged in.
            map.put("token", Utils.getLoginUser().token);
            String url="https://www.api-host.example/app.php/user/update_user";
            HttpCom.POST(handler, url, map, false);
        }
    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; any other message leaves the screen unchanged.
            switch (msg.what) {
                case 1: //用户信息

                    Log.e("修改昵称json", msg.obj.toString());
                    UserInfo userInfo=HttpUtils.DNSUser(msg.obj.toString());
                    // A null result from DNSUser keeps the screen open.
                    if (userInfo!=null) {
                        finish();
                    }
                    break;
            }
        }
    };
}
