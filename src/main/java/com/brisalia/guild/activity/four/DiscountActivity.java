/*
 * A screen that binds its layout, sets a fixed title and makes back visible. Views are copied into
 * the fields by DiscountActivity_ViewBinding when ButterKnife.bind runs. initView loads no data
 * and attaches no click handlers, so back has no action here.
 */
package com.brisalia.guild.activity.four;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mc.developmentkit.views.SpringView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.ZheKouListAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import java.util.ArrayList;

public class DiscountActivity extends BaseFragmentActivity {

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sreach)
    ImageView sreach;
    @BindView(R.id.game_name)
    EditText gameName;


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    private int limit = 1;
    ArrayList<AppInfo> gameInfos = new ArrayList<>();

    private ZheKouListAdapter zheKouListAdapter;
    private String s;

    @Override
    public void initView() {
        // setContentView comes first because bind looks each required view up in the inflated
        // layout.
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("折扣专区");
        back.setVisibility(View.VISIBLE);
    }
}
