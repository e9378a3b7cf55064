/*
 * Builds the app's private storage folders and the URIs and permissions needed to hand files to
 * other apps. getDir backs the cache, icon and apk folders used by photo selection and downloads,
 * and getUri turns those files into addresses that other apps can open.
 */
package com.brisalia.Tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

import org.xutils.x;

/**
 * 应用自己的文件目录：缓存、头像、安装包
 */
public class FileUtils {
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** 应用专属存储下的子目录（没有外部存储时用内部存储），不存在就创建 */
    public static File getDir(String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead; mkdirs does nothing if the folder already exists.
        File root = x.app().getExternalFilesDir(null);
        File dir = new File(root != null ? root : x.app().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDir() {
        return getDir("cache");
    }

    public static File getIconDir() {
        return getDir("icon");
    }

    /** 交给别的应用（安装器、相机、裁剪）用的地址；7.0 起须经 FileProvider */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** 没有读写存储权限时向用户申请 */
    public static void verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
        }
    }
}
