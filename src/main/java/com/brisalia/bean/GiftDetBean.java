/*
 * The gift package detail as Gson fills it: a status code and one data object whose fields are
 * read through getters.
 */
package com.brisalia.bean;

/**
 * gift/get_detail 的返回：礼包详情
 */
public class GiftDetBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String giftbag_name;
        private String desribe;
        private String digest;
        /**
         * Kept as a string, so callers must parse it before comparing it with the clock.
         */
        private String end_time;//秒，"0" 为永久有效
        /**
         * Defaults to 0 when the key is missing, which reads the same as none left.
         */
        private int num;//剩余数量
        private int user_status;//0 已领取

        public String getIcon() {
            return icon;
        }

        public String getGiftbag_name() {
            return giftbag_name;
        }

        public String getDesribe() {
            return desribe;
        }

        public String getDigest() {
            return digest;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getNum() {
            return num;
        }

        public int getUser_status() {
            return user_status;
        }
    }
}
