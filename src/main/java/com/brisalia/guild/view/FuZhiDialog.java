/*
 * Shows a fixed layout in a dialog, with a translucent status bar on KitKat and later, and makes
 * the ll_group background partly transparent. It takes no data and has no click handling.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brisalia.guild.R;

public class FuZhiDialog extends Dialog {


    private LinearLayout ll_group;
    private View inflate;

    public FuZhiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_fuzhi, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);

        ll_group= (LinearLayout) findViewById(R.id.ll_group);
        // setAlpha takes values from 0 to 255, so 200 leaves the background about 78 percent
        // opaque.
        ll_group.getBackground().setAlpha(200);
    }

}
