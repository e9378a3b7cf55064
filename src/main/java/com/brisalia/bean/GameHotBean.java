/*
 * Maps a game list response through Gson: a status code and a list of games, each with display
 * fields and a download flag. GameJingPinBean and GameNewBean extend it without changes, so all
 * three lists parse the same way.
 */
package com.brisalia.bean;

import java.util.List;

/**
 * game/get_game_rank_lists 的返回（热门游戏，精品、最新的返回同样）
 */
public class GameHotBean {
    private int code;
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String game_name;
        /**
         * The score is numeric, while counts and size stay as the strings that were sent.
         */
        private double game_score;
        private String game_size;
        private String dow_num;
        private String pack_name;
        private String icon;
        private String ratio;//返利
        private String features;
        private int xia_status;//0 不可下载

        public String getId() {
            return id;
        }

        public String getGame_name() {
            return game_name;
        }

        public double getGame_score() {
            return game_score;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getDow_num() {
            return dow_num;
        }

        public String getPack_name() {
            return pack_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getRatio() {
            return ratio;
        }

        public String getFeatures() {
            return features;
        }

        public int getXia_status() {
            return xia_status;
        }
    }
}
