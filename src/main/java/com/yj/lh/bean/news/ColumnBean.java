package com.yj.lh.bean.news;

import java.util.List;

/**
 * Reply of the column list (special.php, type columnList): the news categories, each keyed by
 * its term_id.
 */
public class ColumnBean {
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
        /**
         * term_id becomes CategoryEntity's key. It is a string and is used as it arrives.
         */
        private String term_id;
        private String name;

        public String getTerm_id() {
            return term_id;
        }

        public String getName() {
            return name;
        }
    }
}
