/*
 * Keeps one 60-second verification-code countdown shared by the registration pages. StratTime
 * cancels any running countdown, starts a TimeCount that ticks once a second with an EvenBean,
 * then starts this service; the countdown's onFinish stops the service again. onDestroy cancels
 * and clears the countdown held by the getInstance object, so stopping the service ends the count.
 */
package com.brisalia.guild.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brisalia.Tools.TimeCount;
import com.brisalia.bean.EvenBean;

import org.xutils.x;

/**
 * 获取验证码的 60 秒倒计时，注册的各个页面共用一个（换页、重进注册页都接着算）。
 * 每秒由 TimeCount 经 EventBus 发出 EvenBean；倒计时期间本服务在运行，
 * 停掉服务（MainActivity 退出时）即取消倒计时，倒计时走完服务自己停下。
 */
public class TimeService extends Service {
    private static TimeService instance;
    /** 当前的倒计时，countdown.time 为剩余秒数（0 为已走完）；没有在走的为 null */
    public TimeCount countdown;

    public static TimeService getInstance() {
        if (instance == null) {
            instance = new TimeService();
        }
        return instance;
    }

    /** 重新开始 60 秒倒计时 */
    public void StratTime() {
        if (countdown != null) {
            // Cancelling first means a restart never leaves two countdowns ticking side by side.
            countdown.cancel();
        }
        countdown = new TimeCount(60000, 1000, new EvenBean()) {
            @Override
            public void onFinish() {
                super.onFinish();
                x.app().stopService(new Intent(x.app(), TimeService.class));
            }
        };
        countdown.start();
        x.app().startService(new Intent(x.app(), TimeService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimeService timer = getInstance();
        if (timer.countdown != null) {
            timer.countdown.cancel();
            timer.countdown = null;
        }
    }
}
