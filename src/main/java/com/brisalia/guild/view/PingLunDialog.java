/*
 * Collects comment text in edtCon and shows how many of 255 characters remain as the user types.
 * The caller supplies the ok action with setOkListener before show. edtCon is public, so outside
 * code such as that action can read the text. Cancel only dismisses the dialog.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.guild.R;

public class PingLunDialog extends Dialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.edt_con)
    public EditText edtCon;
    @BindView(R.id.numHint)
    TextView tvNumHint;
    private String name;
    private String neirong;
    private boolean niu = true;
    private View.OnClickListener dianji;
    private View inflate;

    public PingLunDialog(Context context) {
        super(context);
    }

    public PingLunDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Only this constructor inflates the layout that onCreate sets as content.
        inflate = LinearLayout.inflate(context, R.layout.dialog_pinglun, null);
    }

    protected PingLunDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        ButterKnife.bind(this);

        // The listener is read only once here, so setOkListener has to be called before the dialog
        // is first shown.
        ok.setOnClickListener(dianji);

        // The hint updates only after an edit, so until the first edit it shows whatever the
        // layout defines.
        edtCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.equals("") && s.length() == 0) {
                    tvNumHint.setText("还可以输入255个字符");
                } else {
                    // For 20 typed characters, i is 235 and the hint reads 还可以输入235个字符; an empty
                    // field gives 255 through either branch.
                    int i=255-s.length();
                    tvNumHint.setText("还可以输入"+i+"个字符");
                }
            }
        });
    }

    public PingLunDialog setTitle(String s) {
        name = s;
        return this;
    }

    public PingLunDialog setContext(String s) {
        neirong = s;
        return this;
    }

    public PingLunDialog setBool(boolean s) {
        niu = s;
        return this;
    }

    public PingLunDialog setOkListener(View.OnClickListener onClickListener) {
        dianji = onClickListener;
        return this;
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        dismiss();
    }
}
