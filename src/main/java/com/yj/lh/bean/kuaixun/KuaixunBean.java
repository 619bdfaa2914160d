/*
 * Holds the parsed flash-news reply: code and msg report the outcome, and data carries the list of
 * flashes and the count of newer ones. The classes have no constructors, so every field is filled
 * from the reply's keys by name, and renaming a field breaks that mapping. FlashBean is the
 * element that StickyKx wraps for the sticky-header list. PriceBean's status, bad_sum and
 * bulish_sum use the same names as FlashBean's only three setters, so a vote reply can be copied
 * field by field into the flash it concerns.
 */
package com.yj.lh.bean.kuaixun;

import java.util.List;

/**
 * Reply of the flash-news list (special.php, type flash_v2). update_num counts the flashes newer
 * than the id the request sent.
 */
public class KuaixunBean {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before reading flash or update_num.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FlashBean> flash;
        /**
         * An int, so a reply without this key reads as 0, the same as no newer flashes.
         */
        private int update_num;

        public List<FlashBean> getFlash() {
            return flash;
        }

        public int getUpdate_num() {
            return update_num;
        }

        /**
         * One flash. post_date is in unix seconds; important 1 highlights it. status is the
         * viewer's vote: "0" bad, "1" bull, "2" none; a vote updates it and both counts.
         */
        public static class FlashBean {
            private String ID;
            private String post_date;
            private String post_title;
            private String post_content;
            private String url;
            private String img;
            /**
             * Defaults to 0 when absent, which is not 1, so the flash is not highlighted.
             */
            private int important;
            /**
             * Counts arrive as strings such as "12" and must be parsed before any arithmetic.
             */
            private String bad_sum;
            private String bulish_sum;
            /**
             * A string code, so compare it with "0", "1" or "2" using equals rather than ==.
             */
            private String status;

            public String getID() {
                return ID;
            }

            public String getPost_date() {
                return post_date;
            }

            public String getPost_title() {
                return post_title;
            }

            public String getPost_content() {
                return post_content;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }

            public int getImportant() {
                return important;
            }

            public String getBad_sum() {
                return bad_sum;
            }

            public void setBad_sum(String bad_sum) {
                this.bad_sum = bad_sum;
            }

            public String getBulish_sum() {
                return bulish_sum;
            }

            public void setBulish_sum(String bulish_sum) {
                this.bulish_sum = bulish_sum;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
