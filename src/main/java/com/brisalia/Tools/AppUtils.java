/*
 * Looks up a view id resource by its string name in the app's own package, returning 0 when
 * nothing matches or the context is null.
 */
package com.brisalia.Tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * View工具类
 *
 */

public class AppUtils {
    /**
     * 根据字符串字符串得到id值
     */
    public static final int findId(Context context, String id) {
        int resId=0;
        if(null!=context){
            Resources resources =context.getResources();
            resId= resources.getIdentifier(id,"id",context.getPackageName());
        }
        return resId;
    }
}
