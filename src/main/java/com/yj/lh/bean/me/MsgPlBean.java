/*
 * Holds one parsed page of comment messages. A caller reads each entry's type and then the
 * matching bean, RepliedBean or ChoiceCommentBean, which can go straight into a multi-type list
 * because both implement MultiItemEntity. Both beans point to a RepliedInfoBean that describes the
 * comment that was answered.
 */
package com.yj.lh.bean.me;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of the comment messages (message.php, type comment). Each entry holds, by type, a reply
 * to one of the user's comments ("4", replied) or one of the user's comments being featured
 * ("3", choiceComment).
 */
public class MsgPlBean {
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
         * A string code: "4" goes with replied and "3" with choiceComment. This numbering is not
         * the same as the item types 0 and 1 that the beans return.
         */
        private String type;
        private RepliedBean replied;
        private ChoiceCommentBean choiceComment;

        public String getType() {
            return type;
        }

        public RepliedBean getReplied() {
            return replied;
        }

        public ChoiceCommentBean getChoiceComment() {
            return choiceComment;
        }

        /**
         * Someone (nickname, uid) replied with commentContent to the user's comment in
         * repliedInfo.
         */
        public static class RepliedBean implements MultiItemEntity {
            private String addDate;
            private String postTitle;
            private String postId;
            private String nickname;
            private String uid;
            private String commentContent;
            private String commentId;
            /**
             * The user's own comment that was answered; check its delType before showing its
             * content.
             */
            private RepliedInfoBean repliedInfo;

            public String getAddDate() {
                return addDate;
            }

            public String getPostTitle() {
                return postTitle;
            }

            public String getPostId() {
                return postId;
            }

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

            public RepliedInfoBean getRepliedInfo() {
                return repliedInfo;
            }

            /**
             * Item type 0 selects this bean's row layout in a multi-type adapter, so it must match
             * the number the adapter registers and stay distinct from ChoiceCommentBean's 1.
             */
            @Override
            public int getItemType() {
                return 0;
            }
        }

        /**
         * The user's comment was featured and earned reward. repliedInfo is set when that
         * comment was itself a reply.
         */
        public static class ChoiceCommentBean implements MultiItemEntity {
            /**
             * The reward arrives as a string such as "10" and must be parsed before adding it up.
             */
            private String reward;
            private String addDate;
            private String postTitle;
            private String postId;
            private String nickname;
            private String uid;
            private String commentContent;
            private String commentId;
            /**
             * Null when the featured comment was not a reply, so check it before reading it.
             */
            private RepliedInfoBean repliedInfo;

            public String getReward() {
                return reward;
            }

            public String getAddDate() {
                return addDate;
            }

            public String getPostTitle() {
                return postTitle;
            }

            public String getPostId() {
                return postId;
            }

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

            public RepliedInfoBean getRepliedInfo() {
                return repliedInfo;
            }

            /**
             * Item type 1, distinct from RepliedBean's 0, lets both kinds of message share one
             * list with separate layouts.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }

        /**
         * The comment replied to; delType 0 means it has not been deleted.
         */
        public static class RepliedInfoBean {
            private String nickname;
            private String uid;
            private String commentContent;
            /**
             * An int, so a missing key reads as 0, which counts as not deleted.
             */
            private int delType;

            public String getNickname() {
                return nickname;
            }

            public String getUid() {
                return uid;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public int getDelType() {
                return delType;
            }
        }
    }
}
