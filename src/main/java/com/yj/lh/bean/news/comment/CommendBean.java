/*
 * Models the hot/new comment-list reply: a code and msg, then a list of comment entries that also
 * serve as rows of a multi-type list adapter. Each entry reports item type 1, while the divider
 * row type in this package reports 0. An adapter keyed on getItemType can therefore mix headings
 * and comments in one list. Unlike the reply types that only have getters, these entries also have
 * setters, so client code can build or change an entry without a fresh fetch.
 */
package com.yj.lh.bean.news.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of the hot and new comment lists (comment.php). 401 with msg "该文章没有评论" means the
 * article has no comments.
 */
public class CommendBean {
    private int code;
    private String msg;
    /**
     * Null unless the reply sets it, so check it before use, for example when code is the
     * no-comments 401.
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
     * One comment. comment_date is in unix seconds; appus_staus 1 means the viewer liked it;
     * replied_id "0" means it is not a reply, otherwise repliedInfo describes the comment
     * answered; isChoice "1" marks a featured comment, which shows reward. The article screen
     * also builds these from its own comment list.
     */
    public static class DataBean implements MultiItemEntity {
        /**
         * The names keep the reply's keys exactly as written, including underscores and spellings.
         * Keep them unchanged if the reply is mapped onto fields by name, or those keys will stop
         * being read.
         */
        private String comment_ID;
        private String user_id;
        private String comment_author;
        private String headimg;
        private String comment_date;
        private String comment_content;
        /**
         * Both like fields are ints, so a missing key leaves 0. That reads as no likes and not
         * liked by the viewer.
         */
        private int appus_num;
        private int appus_staus;
        /**
         * replied_id and isChoice are strings, so a missing key leaves null rather than "0". A
         * test against "0" or "1" must allow for that.
         */
        private String replied_id;
        private String isChoice;
        private String reward;
        private RepliedInfoBean repliedInfo;

        public String getComment_ID() {
            return comment_ID;
        }

        public void setComment_ID(String comment_ID) {
            this.comment_ID = comment_ID;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getComment_author() {
            return comment_author;
        }

        public void setComment_author(String comment_author) {
            this.comment_author = comment_author;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getComment_date() {
            return comment_date;
        }

        public void setComment_date(String comment_date) {
            this.comment_date = comment_date;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public int getAppus_num() {
            return appus_num;
        }

        public void setAppus_num(int appus_num) {
            this.appus_num = appus_num;
        }

        public int getAppus_staus() {
            return appus_staus;
        }

        public void setAppus_staus(int appus_staus) {
            this.appus_staus = appus_staus;
        }

        public String getReplied_id() {
            return replied_id;
        }

        public void setReplied_id(String replied_id) {
            this.replied_id = replied_id;
        }

        public String getIsChoice() {
            return isChoice;
        }

        public void setIsChoice(String isChoice) {
            this.isChoice = isChoice;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public RepliedInfoBean getRepliedInfo() {
            return repliedInfo;
        }

        public void setRepliedInfo(RepliedInfoBean repliedInfo) {
            this.repliedInfo = repliedInfo;
        }

        /**
         * Always 1, the comment row type; the divider row answers 0. An adapter for this list
         * therefore needs a layout registered for both values.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * The comment answered; delType 0 means it has not been deleted.
         */
        public static class RepliedInfoBean {
            private String commentId;
            private String commentContent;
            private String nickname;
            private String uid;
            /**
             * An int, so a missing key reads as 0, which is the not-deleted value.
             */
            private int delType;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getDelType() {
                return delType;
            }

            public void setDelType(int delType) {
                this.delType = delType;
            }
        }
    }
}
