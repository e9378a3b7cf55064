/*
 * The home slider response, filled by Gson: a status code and a list of slides, each with an
 * image, a link and a title.
 */
package com.brisalia.bean;

import java.util.List;

/**
 * adv/get_slider 的返回：首页轮播图
 */
public class TopTuBean {
    private int code;
    /**
     * Null if the response has no data array.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String data;//图片地址
        private String url;//点击打开的网页，可为空
        private String title;

        public String getData() {
            return data;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
