/*
 * Renders one saved shipping-address row inside the ShouHuoActivity list and handles its
 * set-default, edit and delete actions. refreshView stores the bean, position, host activity and
 * picking flag in fields that the checkbox listener, click handlers and the two response Handlers
 * read later, so a row must be bound before any of them fire. The row at position 0 is shown as
 * the default, and checking another row's box sends a set-default request. Delete sends a request
 * only after a confirmation dialog. A successful reply to either request makes the host reload its
 * list through initdata().
 */
package com.brisalia.guild.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AddressBean;
import com.brisalia.bean.EventBusAddressBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.AddAddressActivity;
import com.brisalia.guild.activity.four.ShouHuoActivity;
import com.brisalia.guild.base.BaseAddressHolder;
import com.brisalia.guild.view.ChuliDialog;
import com.brisalia.guild.view.MillionDialog;

import de.greenrobot.event.EventBus;

import http.HttpCom;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 描述:地址管理界面Holder
 */

public class AddressHolder extends BaseAddressHolder<AddressBean> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.add_checkbox)
    CheckBox addCheckbox;
    @BindView(R.id.check_text)
    TextView checkText;
    @BindView(R.id.bainji)
    RelativeLayout bainji;
    @BindView(R.id.delete)
    RelativeLayout delete;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Host screen, cast from the activity passed to refreshView, so this holder only works inside
     * a ShouHuoActivity; its initdata() reloads the list after a successful set-default or delete.
     */
    private ShouHuoActivity activity;
    private UserInfo loginUser;
    /**
     * Progress dialog shown while a request is pending; a new instance is created for each request
     * and dismissed by whichever Handler receives the reply.
     */
    private ChuliDialog chuliDialog;
    /**
     * Last bound address, read by the set-default, edit and delete paths so they act on the row
     * currently shown.
     */
    private AddressBean addressBean;
    private int rowPosition;
    private boolean canclick = false;

    @Override
    protected void refreshView(final AddressBean address, int position, final Activity mactivity, final boolean clickCanget) {
        activity = (ShouHuoActivity) mactivity;
        addressBean = address;
        canclick = clickCanget;
        // Assigned before the checkbox is set below, because setChecked fires the listener
        // installed in initView; with rowPosition already current, checking row 0 or unchecking
        // any other row during a re-bind sends no request.
        rowPosition = position;
        name.setText(address.name);
        phone.setText(address.phone);
        // Region and street are joined with a hyphen, e.g. shiqu "A" and address "B" display as
        // "A-B".
        this.address.setText(address.shiqu + "-" + address.address);
        // Whichever address sits at position 0 is displayed as the default; no field of the bean
        // is consulted for this.
        if (position == 0) {
            addCheckbox.setChecked(true);
            checkText.setText("默认地址");
        } else {
            addCheckbox.setChecked(false);
            checkText.setText("设为默认");
        }
        // Only in picking mode does tapping the row act: it posts the chosen address over EventBus
        // with what = 1 and closes the host activity, so a subscriber receives the selection.
        if (clickCanget) {
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusAddressBean addressBean = new EventBusAddressBean();
                    addressBean.what = 1;
                    addressBean.address = address.address;
                    addressBean.AddressId = address.id;
                    addressBean.name = address.name;
                    addressBean.phone = address.phone;
                    addressBean.shiqu = address.shiqu;
                    EventBus.getDefault().post(addressBean);
                    mactivity.finish();
                }
            });
        }
    }

    @Override
    protected View initView() {
        // Inflates the row, binds the annotated views through ButterKnife and tags the view with
        // this holder so the holder can be recovered from the view.
        View view = LinearLayout.inflate(x.app(), R.layout.holder_address, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        // Checking a row other than row 0 asks the server to make it the default. Row 0 is forced
        // back to checked, so the default cannot be cleared from the UI. Unchecking any other row
        // does nothing, and that includes the unchecking done by the Handler after a failed
        // request.
        addCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && rowPosition != 0) {
                    AddressChage();
                } else if (rowPosition == 0) {
                    // the default address (first row) cannot be unchecked
                    addCheckbox.setChecked(true);
                }

            }
        });
        return view;
    }


    /**
     * Shows the progress dialog and POSTs the login token and this row's id to the set-default
     * endpoint; the reply is delivered to handler.
     */
    private void AddressChage() {
        chuliDialog = new ChuliDialog(activity, R.style.MyDialogchuli);
        chuliDialog.show();
        loginUser = Utils.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", loginUser.token);
        map.put("id", "" + addressBean.id);
        HttpCom.POST(handler, "https://www.guild-portal.example/app.php/UserAddress/set_default", map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the message is inspected, so the progress dialog closes whatever
            // the outcome.
            chuliDialog.dismiss();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("改变收货地址json", "" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            activity.initdata();
                        } else {
                            String errorCode = ErrorCodeUtils.getErrorCode(code);
                            Log.e("改变收货地址返回码", errorCode);
                            ToastUtil.showToast(errorCode);
                            addCheckbox.setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        addCheckbox.setChecked(false);
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Routes the row's two buttons: delete opens the confirmation dialog and bainji opens the
     * editor.
     */
    @OnClick({R.id.bainji, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                DeleteAddress();
                break;
            case R.id.bainji:
                Edit();
                break;
        }
    }

    /**
     * Starts AddAddressActivity with the whole bean as a Serializable extra under "key", so the
     * editor receives this address.
     */
    private void Edit() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", addressBean);
        intent.putExtras(bundle);
        intent.setClass(activity, AddAddressActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only the dialog's OK button continues: it closes the dialog, shows the progress dialog and
     * POSTs the token and id to the delete endpoint, whose reply goes to mhandler.
     */
    private void DeleteAddress() {
        final MillionDialog millionDialog = new MillionDialog(activity, R.style.MillionDialogStyle);
        millionDialog.setTitle("确定要删除该地址吗");
        millionDialog.setContext("");
        millionDialog.setBool(false);
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                millionDialog.dismiss();
                chuliDialog = new ChuliDialog(activity, R.style.MyDialogchuli);
                chuliDialog.show();
                loginUser = Utils.getLoginUser();
                HashMap<String, String> map = new HashMap<>();
                map.put("token", loginUser.token);
                map.put("id", "" + addressBean.id);
                HttpCom.POST(mhandler, "https://www.guild-portal.example/app.php/UserAddress/delete", map, false);
            }
        });
        millionDialog.show();

    }

    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            chuliDialog.dismiss();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("删除收货地址json", "" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            activity.initdata();
                        } else {
                            String errorCode = ErrorCodeUtils.getErrorCode(code);
                            Log.e("删除收货地址返回码", errorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
