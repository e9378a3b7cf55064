/*
 * Shows an activation code set through setJihuoma and lets the user copy it to the clipboard or
 * close the dialog. The constructor inflates the layout. onCreate binds the views and writes the
 * stored code into jihuoma once, and onClick handles fuzhi and close.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.guild.R;

import org.xutils.x;

public class GiftDialog extends Dialog {


    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.jihuoma)
    TextView jihuoma;
    @BindView(R.id.fuzhi)
    TextView fuzhi;
    private String jihuo;
    private View inflate;

    public GiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_gift, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        // Binding must come after setContentView so that the views exist.
        ButterKnife.bind(this);
        // setJihuoma must be called before show, because the code is read into the view only once
        // here.
        jihuoma.setText(jihuo);

    }

    public GiftDialog setJihuoma(String s){
        jihuo =s;
        return this;
    }

    @OnClick({R.id.close, R.id.fuzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fuzhi:
                // The clipboard is taken from the xUtils application context and receives the
                // jihuo field rather than the displayed text. A setJihuoma call after show
                // therefore changes what is copied but not what is shown.
                ClipboardManager cmb = (ClipboardManager) x.app()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(jihuo);
                ToastUtil.showToast("复制成功");
                break;
            case R.id.close:
                dismiss();
                break;

        }
    }
}
