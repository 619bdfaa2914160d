package com.yj.lh.bean.me;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the follow and fan lists (userDataList.php, type attention or fan): one page of users.
 */
public class FollowBean {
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
     * One user. isAttention is 1 when the viewer follows them.
     */
    public static class DataBean {
        private String userId;
        private String nickname;
        private String headimg;
        /**
         * abstract is a Java keyword, so the JSON key is mapped onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        /**
         * An int, not a boolean. 1 means the viewer follows this user.
         */
        private int isAttention;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public int getIsAttention() {
            return isAttention;
        }

        /**
         * The setter changes the row in place after a follow toggle. The list must be redrawn for
         * it to show.
         */
        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }
    }
}
