/*
 * Holds one parsed page of search results. Each DataBean has the same article fields as
 * HomeNewsItem's Data plus meta_value, all filled from the reply's keys by name.
 */
package com.yj.lh.bean.news;

import java.util.List;

/**
 * Reply of the article search (articleSearch.php): one page of matching articles. post_date is
 * in unix seconds, meta_value the author's avatar.
 */
public class WzSearchBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String post_title;
        private String display_name;
        /**
         * Unix seconds as a string, such as "1500000000"; multiply by 1000 before building a Java
         * date.
         */
        private String post_date;
        /**
         * A count sent as a string, so parse it before comparing or summing.
         */
        private String reading_count;
        private String img;
        private String meta_value;

        public String getID() {
            return ID;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public String getPost_date() {
            return post_date;
        }

        public String getReading_count() {
            return reading_count;
        }

        public String getImg() {
            return img;
        }

        public String getMeta_value() {
            return meta_value;
        }
    }
}
