package com.yj.lh.bean.me;

import java.util.List;

/**
 * Reply of the notice list (message.php, type notice). type "1" opens the article jumpTarget,
 * "2" the web page jumpTarget with the token, "3" the web page as is, "0" nothing.
 */
public class MsgTzBean {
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

    /**
     * type is a string, so compare with "1", not 1. For "0" the entry opens nothing, whatever
     * jumpTarget holds.
     */
    public static class DataBean {
        private String id;
        private String addDate;
        private String title;
        private String content;
        private String type;
        /**
         * Holds an article id for type "1" and a web address for "2" and "3".
         */
        private String jumpTarget;

        public String getId() {
            return id;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }
    }
}
