/*
 * Countdown for resending a verification code: each tick and the finish change one shared EvenBean
 * and post it on the default EventBus, while time mirrors the remaining seconds for direct reads.
 */
package com.brisalia.Tools;

import android.os.CountDownTimer;

import com.brisalia.bean.EvenBean;

import de.greenrobot.event.EventBus;

/**获取验证码倒计时
 * 使用eventBus
 *
 */

public class TimeCount extends CountDownTimer {
    private final EvenBean evenBean;
    public long time=0;
    public TimeCount(long millisInFuture, long countDownInterval,EvenBean evenBean) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.evenBean = evenBean;
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // what = 2 marks a tick still counting down; onFinish sets 3.
        evenBean.what = 2;
        // Integer division truncates, so 4,900 ms left gives 4 and "4秒".
        time=millisUntilFinished / 1000;
        evenBean.time = (millisUntilFinished / 1000)+"秒";
        EventBus.getDefault().post(evenBean);
    }

    @Override
    public void onFinish() {//计时完毕时触发
        evenBean.what = 3;
        time=0;
        evenBean.time = "重新获取验证码";
        EventBus.getDefault().post(evenBean);
    }
}
