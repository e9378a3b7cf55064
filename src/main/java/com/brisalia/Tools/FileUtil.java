/*
 * Reads the promotion id once from an entry inside the installed APK and caches it for every later
 * caller. It falls back to "0" when the entry, its text or the APK itself can't be read.
 */
package com.brisalia.Tools;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xutils.x;

/**
 * 渠道（推广）信息
 */
public class FileUtil {
    /**
     * Static, so every new FileUtil() shares the value read on the first call.
     */
    private static String promoteId;

    /**
     * 推广ID：渠道包打包时写在安装包 META-INF/promote_id 里；官方包没有这个文件，为 "0"。
     */
    public String getPromoteId() {
        if (promoteId == null) {
            String id = "0";
            try (ZipFile apk = new ZipFile(x.app().getApplicationInfo().sourceDir)) {
                ZipEntry entry = apk.getEntry("META-INF/promote_id");
                if (entry != null) {
                    try (InputStream in = apk.getInputStream(entry); Scanner s = new Scanner(in, "UTF-8")) {
                        // The "\\A" delimiter makes the whole entry a single token; an empty entry
                        // has no token, so the id stays "0".
                        String text = s.useDelimiter("\\A").hasNext() ? s.next().trim() : "";
                        if (!text.isEmpty()) {
                            id = text;
                        }
                    }
                }
            } catch (Exception e) {
                // 读不到安装包按官方包算
            }
            promoteId = id;
        }
        return promoteId;
    }
}
