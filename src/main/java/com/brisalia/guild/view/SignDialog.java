/*
 * Shows a grid of seven entries, built once in the constructor from a base value, a per-entry
 * increment and a day count. It also has a confirm button whose click handler comes from the
 * caller, and a close button that dismisses the dialog. The constructor inflates the layout and
 * fills signBeans. onCreate runs later, when the dialog is first shown. It binds the views,
 * attaches the adapter, sets the button's enabled state, text and background from isSign, and then
 * hands the prepared list to the adapter.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisalia.bean.SignBean;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.SignAdapter;

import java.util.ArrayList;
import java.util.List;

public class SignDialog extends Dialog {

    private View.OnClickListener QianDao;
    private RelativeLayout btnClose;
    private TextView queren;
    private View inflate;
    private Boolean isSign;

    private GridView gridview;
    private SignAdapter signAdapter;
    private List<SignBean> signBeans;
    private int basePoint, increasePoint, days;


    public SignDialog(FragmentActivity context, int style, int base_point, int increase_point, int day, boolean isSign, View.OnClickListener QianDao) {
        super(context, style);
        this.QianDao = QianDao;
        this.isSign = isSign;
        inflate = LinearLayout.inflate(context, R.layout.dialog_sign, null);
        this.basePoint = base_point;
        this.increasePoint = increase_point;
        this.days = day;
        // 处理Adapter初始化数据
        signBeans = new ArrayList<>();
        // points carries the running total: entry 0 gets basePoint and each later entry adds
        // increasePoint once, so base 10 and increase 5 give 10, 15, 20, 25, 30, 35, 40.
        int points = 0;
        for (int i = 0; i < 7; i++) {
            SignBean signBean = new SignBean();
            if (i == 0) {
                signBean.jifen = basePoint;
                points = basePoint;
            } else {
                points += increasePoint;
                signBean.jifen = points;
            }

            // The first days entries get state 1 and the rest state 2; with days 3, entries 0 to 2
            // are 1 and 3 to 6 are 2, days 0 or less marks none and 7 or more marks all.
            if (i < days) {
                signBean.zhuagntai = 1;
            } else {
                signBean.zhuagntai = 2;
            }
            signBeans.add(signBean);
        }

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        gridview = (GridView) inflate.findViewById(R.id.gridview);
        queren = (TextView) inflate.findViewById(R.id.queren);
        queren.setOnClickListener(this.QianDao);
        btnClose = (RelativeLayout) inflate.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignDialog.this.dismiss();
            }
        });

        //设置适配器
        signAdapter = new SignAdapter(null);
        gridview.setAdapter(signAdapter);

        // 判断今日签到状态
        if (!isSign) {
            // The caller's listener is attached in either case, but the button is enabled only
            // when isSign was false at construction; nothing here updates isSign after a click.
            queren.setEnabled(true);
            queren.setText("立即签到");
            queren.setBackgroundResource(R.drawable.btn_queren);
        } else {
            queren.setEnabled(false);
            queren.setText("已签到");
            queren.setBackgroundResource(R.drawable.btn_queren_hui);
        }

        // 初始化签到状态
        if (signBeans != null) {
            // The list reaches the adapter only after the adapter is attached to the grid, so the
            // grid's rows come from this setList call.
            signAdapter.setList(signBeans);
        }

    }

}
