/*
 * Holds the four counters shown on the "me" page, nested under data next to the usual code and
 * msg.
 */
package com.yj.lh.bean.me;

/**
 * Reply of the counters on the "me" page (message.php, type newMessageNum). The counts are
 * numeric strings.
 */
public class MeMsgNum {
    private int code;
    private String msg;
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
        /**
         * Null when the key is missing; Integer.parseInt turns "3" into 3 but throws on null or
         * non-numeric text.
         */
        private String noticeNum;
        private String messageNum;
        private String attentionNum;
        private String collectNum;

        public String getNoticeNum() {
            return noticeNum;
        }

        public String getMessageNum() {
            return messageNum;
        }

        public String getAttentionNum() {
            return attentionNum;
        }

        public String getCollectNum() {
            return collectNum;
        }
    }
}
