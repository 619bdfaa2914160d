/*
 * Holds one parsed page of a user's activity feed. Each DataBean carries a type string and three
 * beans, and the caller picks the one the type names. That bean can go straight into a multi-type
 * list, since AttentionBean, CommentBean and ChoiceCommentBean each implement MultiItemEntity with
 * distinct item types. The two comment beans share RepliedInfoBean for the comment they answer.
 * AttentionBean's isAttention is the only field here with a setter, so it is the only value that
 * can change after parsing.
 */
package com.yj.lh.bean.news.author;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a user's activity feed (userDynamic.php). Each entry holds, by type, a follow ("1",
 * attention), a comment or reply ("2", comment) or a featured comment ("3", choiceComment).
 */
public class DtBean {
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
         * A string code whose numbering differs from the item types: "1" goes with item type 2,
         * "2" with 1, and "3" with 0.
         */
        private String type;
        private AttentionBean attention;
        private CommentBean comment;
        private ChoiceCommentBean choiceComment;

        public String getType() {
            return type;
        }

        public AttentionBean getAttention() {
            return attention;
        }

        public CommentBean getComment() {
            return comment;
        }

        public ChoiceCommentBean getChoiceComment() {
            return choiceComment;
        }

        /**
         * The user followed this user. isAttention is 1 when the viewer follows them too.
         */
        public static class AttentionBean implements MultiItemEntity {
            private String headimg;
            private String userId;
            private String addDate;
            private String nickname;
            /**
             * Mapped to the JSON key abstract, a Java keyword that cannot name a field.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * An int, so a missing key reads as 0 rather than 1.
             */
            private int isAttention;

            public String getHeadimg() {
                return headimg;
            }

            public String getUserId() {
                return userId;
            }

            public String getAddDate() {
                return addDate;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public int getIsAttention() {
                return isAttention;
            }

            /**
             * Lets a follow or unfollow change this entry after parsing, for example from 0 to 1.
             */
            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }

            /**
             * Item type 2 selects the follow row layout, so the adapter must register the same
             * number.
             */
            @Override
            public int getItemType() {
                return 2;
            }
        }

        /**
         * The user commented; repliedInfo is set when the comment was a reply.
         */
        public static class CommentBean implements MultiItemEntity {
            private String addDate;
            private String commentContent;
            private String postId;
            private String commentId;
            private String postTitle;
            /**
             * Null when the comment was not a reply, so check it before reading the replied-to
             * text.
             */
            private RepliedInfoBean repliedInfo;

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
             * Item type 1 is for a plain comment or reply, distinct from the follow's 2 and the
             * featured comment's 0.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }

        /**
         * One of the user's comments was featured and earned reward.
         */
        public static class ChoiceCommentBean implements MultiItemEntity {
            /**
             * An amount sent as a string such as "5", so parse it before any arithmetic.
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
             * Item type 0 here, whereas in MsgPlBean 0 belongs to the replied message; the numbers
             * only need to be unique within the adapter that shows them.
             */
            @Override
            public int getItemType() {
                return 0;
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
             * Unlike MsgPlBean's RepliedInfoBean, this one also carries commentId, which
             * identifies the comment replied to.
             */
            private String commentId;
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

            public String getCommentId() {
                return commentId;
            }

            public int getDelType() {
                return delType;
            }
        }
    }
}
