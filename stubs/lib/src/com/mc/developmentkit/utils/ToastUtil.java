// Stand-in for the kit's ToastUtil: a short toast on the running application.
package com.mc.developmentkit.utils;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
