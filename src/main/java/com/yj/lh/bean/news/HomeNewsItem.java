/*
 * Holds a parsed page of articles for a category, an author or the user's collection, reached as
 * HomeNewsItem.ResultBean.NewsBean. The two outer classes have no fields and only group it.
 * NewsBean's data is a list of Data, one per article, filled from the reply's keys by name.
 */
package com.yj.lh.bean.news;

import java.util.List;

/**
 * Article lists of a category, an author and the user's collection. Only NewsBean is a reply;
 * the outer classes just group it.
 */
public class HomeNewsItem {

    public static class ResultBean {

        public static class NewsBean {
            private int code;
            private String msg;
            /**
             * Null when the reply has no data key, so check it before iterating.
             */
            private List<Data> data;

            public int getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }

            public List<Data> getData() {
                return data;
            }

            /**
             * One article; post_date is in unix seconds.
             */
            public static class Data {
                /**
                 * Unlike ArticListBean, Data has no type or menu_order and does not implement
                 * MultiItemEntity, so it cannot go into the home page's multi-type list as it is.
                 */
                private String ID;
                private String post_title;
                private String display_name;
                private String post_date;
                private String reading_count;
                private String img;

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
            }
        }
    }
}
