/*
 * Holds the parsed reply listing a user's featured comments: a status code, a message and a list
 * of entries. Each entry carries the comment's text, ids, date, post title and reward, plus a
 * nested record for the comment it answered. None of the types has setters or constructors, so
 * values can only arrive by reflective assignment, such as JSON mapping by field name. Renaming a
 * field would change which key fills it.
 */
package com.yj.lh.bean.news.author;

import java.util.List;

/**
 * Reply of a user's featured comments (userDataList.php, type choiceComment).
 */
public class JxplBean {
    private int code;
    private String msg;
    /**
     * Stays null unless the reply sets it, so check it before iterating.
     */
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
     * One featured comment and the reward it earned; repliedInfo is set when it was a reply.
     */
    public static class DataBean {
        /**
         * Kept as a String, like the ids and the date, so any numeric use needs parsing by the
         * caller.
         */
        private String reward;
        private String addDate;
        private String commentContent;
        private String postId;
        private String commentId;
        private String postTitle;
        private RepliedInfoBean repliedInfo;

        public String getReward() {
            return reward;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getPostId() {
            return postId;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public RepliedInfoBean getRepliedInfo() {
            return repliedInfo;
        }

        /**
         * Carries the answered comment's author and text along with its id, so the reply can be
         * shown without a second lookup.
         */
        public static class RepliedInfoBean {
            private String nickname;
            private String uid;
            private String commentContent;
            private String commentId;

            public String getNickname() {
                return nickname;
            }

            public String getUid() {
                return uid;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public String getCommentId() {
                return commentId;
            }
        }
    }
}
