/*
 * Shows a dialog with an image that spins at a constant speed while the dialog is open. The
 * two-argument constructor inflates the layout and keeps the context. onCreate sets that layout as
 * content and starts the rotation, and dismiss stops it.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brisalia.guild.R;

public class ChuliDialog extends Dialog {

    private Context context;
    private View inflate;
    private ImageView freash;
    private Animation operatingAnim;


    public ChuliDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores context and the inflated view, and onCreate and initView both
     * need them.
     */
    public ChuliDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
        inflate = LinearLayout.inflate(context, R.layout.dialog_chuli, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflate);
        initView();
    }

    private void initView() {
        freash= (ImageView) findViewById(R.id.freash);
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.xuanzhuan);
        // A linear interpolator keeps the rotation at one speed instead of easing in and out at
        // the ends.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        freash.startAnimation(operatingAnim);
    }

    public View getView(){
        return inflate;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // freash stays null if the dialog is dismissed before onCreate has run.
        if(freash!=null){
            freash.clearAnimation();
        }

    }
}
