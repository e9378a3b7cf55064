/*
 * Acts only on connectivity broadcasts. With no connected active network it shows a disconnect
 * toast. With a connected network that is not Wi-Fi, it shows a data-usage toast, but only when
 * saved settings exist and wlti is 1.
 */
package http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.SettingInfo;

/**
 * 网络变化的广播：断网时提示；转为移动网络且设置里开着网络提示（wlti=1）时提醒流量
 */
public class NetWorkBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Utils.TS("网络连接已断开");
        } else if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            SettingInfo setting = Utils.getSettingBean();
            // A null settings bean means no warning.
            if (setting != null && setting.wlti == 1) {
                Utils.TS("当前为移动网络，请注意流量");
            }
        }
    }
}
