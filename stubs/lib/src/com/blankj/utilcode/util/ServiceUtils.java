// Stand-in for utilcode 1.x ServiceUtils: asks the ActivityManager whether a service runs, stops one.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class ServiceUtils {
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
            if (className.equals(info.service.getClassName())) return true;
        return false;
    }

    public static boolean stopService(Context context, Class<?> cls) {
        return context.stopService(new Intent(context, cls));
    }
}
