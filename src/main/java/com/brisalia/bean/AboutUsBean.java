/*
 * Holds the about-us response as Gson fills it: a status code plus one data object of text fields,
 * read only through getters. Keys missing from the JSON leave fields null or 0.
 */
package com.brisalia.bean;

/**
 * base/about_us 的返回（Gson 解析）
 */
public class AboutUsBean {
    private int code;
    /**
     * Null when the response has no data object, so callers must check it before reading fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String about_ico;
        private String app_name;
        private String weixin;
        private String network;
        private String qq;
        private String qq_group;
        private String qq_group_key;
        private String version_name;
        /**
         * Both version fields are kept as plain strings, so any numeric comparison is up to the
         * caller.
         */
        private String version;
        private String app_download;

        public String getAbout_ico() {
            return about_ico;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getNetwork() {
            return network;
        }

        public String getQq() {
            return qq;
        }

        public String getQq_group() {
            return qq_group;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getVersion() {
            return version;
        }

        public String getApp_download() {
            return app_download;
        }
    }
}
