/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up file lengths recursively with getSize and formats the total with getFormatSize. clearAllCache
 * deletes everything inside both directories but keeps the directories themselves.
 */
package com.brisalia.Tools;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录，含图片缓存）的大小与清理
 */
public class CleanMessageUtil {

    /** 缓存总大小，如 "0KB"、"12.5KB"、"3.2MB" */
    public static String getTotalCacheSize(Context context) {
        return getFormatSize(getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * listFiles returns null for a plain file, so that branch counts its length; a missing
     * directory or a null external cache counts as 0.
     */
    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child directory is emptied first because File.delete fails on a directory
                // that still has entries.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String getFormatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Bytes start as KB and move up one unit for each step of 1024: 3,355,443 bytes is 3276.8
        // KB, which becomes 3.2 MB after rounding to two places and stripping zeros.
        double size = bytes / 1024.0;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
