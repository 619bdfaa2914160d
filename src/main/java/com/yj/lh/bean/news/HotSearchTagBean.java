/*
 * Holds the parsed list of hot search words, with each DataBean giving one word through name.
 */
package com.yj.lh.bean.news;

import java.util.List;

/**
 * Reply of the hot search words (topsearchList.php).
 */
public class HotSearchTagBean {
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
         * Null when an entry lacks the name key.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
