/*
 * Data holder filled from the JSON reply by field name, nested as NewsDetail, then DataBean, then
 * the article, recommendation and comment types, with RepliedInfoBean inside each comment. Any key
 * missing from the reply leaves its field at the Java default: null for strings, objects and
 * lists, 0 for numbers. Apart from the two status setters on DetailsBean, nothing can be changed
 * after parsing.
 */
package com.yj.lh.bean.detail;

import java.util.List;

/**
 * Reply of the article detail call (special.php, type artic_v1): the article's header data, the
 * recommended articles and the top comments. The body itself is loaded as HTML by the web view.
 */
public class NewsDetail {
    /**
     * code reports the call's outcome and msg the server's text for it.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so a caller checks it before reading details.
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
        /**
         * details is a single object; recommend and comments are lists that stay null when the
         * reply omits them.
         */
        private DetailsBean details;
        private List<RecommendBean> recommend;
        private List<CommentsBean> comments;

        public DetailsBean getDetails() {
            return details;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /**
         * userId is the author (followed and opened from here), user_id the id saved in the
         * reading history. post_date is in unix seconds, read_time the seconds of reading that
         * earn the reward. The two status fields are relative to the token's user: 0 = not
         * following / not collected.
         */
        public static class DetailsBean {
            /**
             * ID, userId and user_id are three separate keys that differ only in case and
             * underscore; renaming any field breaks its match with the reply.
             */
            private String ID;
            private String userId;
            private String user_id;
            private String post_title;
            private String display_name;
            /**
             * reading_count and post_date stay strings, so any reader that needs a number must
             * parse them and handle text that is not numeric.
             */
            private String reading_count;
            private String meta_value;
            private String post_date;
            private String guid;
            private String img;
            /**
             * A float, so a fractional value such as 12.5 seconds is kept.
             */
            private float read_time;
            /**
             * comments_num is its own key and is not computed from the size of the comments list.
             */
            private int comments_num;
            private int author_attentionStatus;
            private int artic_collectStatus;

            public String getID() {
                return ID;
            }

            public String getUserId() {
                return userId;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getPost_title() {
                return post_title;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public String getReading_count() {
                return reading_count;
            }

            public String getMeta_value() {
                return meta_value;
            }

            public String getPost_date() {
                return post_date;
            }

            public String getGuid() {
                return guid;
            }

            public String getImg() {
                return img;
            }

            public float getRead_time() {
                return read_time;
            }

            public int getComments_num() {
                return comments_num;
            }

            public int getAuthor_attentionStatus() {
                return author_attentionStatus;
            }

            /**
             * These two setters are the only mutable state: setting 1 or 0 changes this local copy
             * only and sends nothing.
             */
            public void setAuthor_attentionStatus(int author_attentionStatus) {
                this.author_attentionStatus = author_attentionStatus;
            }

            public int getArtic_collectStatus() {
                return artic_collectStatus;
            }

            public void setArtic_collectStatus(int artic_collectStatus) {
                this.artic_collectStatus = artic_collectStatus;
            }
        }

        /**
         * A recommended article with a subset of DetailsBean's keys; its post_date and
         * reading_count are strings as well.
         */
        public static class RecommendBean {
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

        /**
         * Same fields and types as CommendBean.DataBean, into which the article screen copies
         * each one.
         */
        public static class CommentsBean {
            /**
             * Each key is matched exactly as spelled, including comment_ID, appus_staus and
             * isChoice, so these fields must not be renamed.
             */
            private String comment_ID;
            private String user_id;
            private String comment_author;
            private String headimg;
            private String comment_date;
            private String comment_content;
            /**
             * The count and the status are ints, while isChoice and reward below are kept as
             * strings.
             */
            private int appus_num;
            private int appus_staus;
            private String replied_id;
            private String isChoice;
            private String reward;
            /**
             * A nested object that stays null when the reply omits it, so readers check it before
             * use.
             */
            private RepliedInfoBean repliedInfo;

            public String getComment_ID() {
                return comment_ID;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getComment_author() {
                return comment_author;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getComment_date() {
                return comment_date;
            }

            public String getComment_content() {
                return comment_content;
            }

            public int getAppus_num() {
                return appus_num;
            }

            public int getAppus_staus() {
                return appus_staus;
            }

            public String getReplied_id() {
                return replied_id;
            }

            public String getIsChoice() {
                return isChoice;
            }

            public String getReward() {
                return reward;
            }

            public RepliedInfoBean getRepliedInfo() {
                return repliedInfo;
            }

            /**
             * Uses camelCase keys, unlike its parent's snake_case, because each class follows its
             * own JSON object.
             */
            public static class RepliedInfoBean {
                private String commentId;
                private String commentContent;
                private String nickname;
                private String uid;
                private int delType;

                public String getCommentId() {
                    return commentId;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUid() {
                    return uid;
                }

                public int getDelType() {
                    return delType;
                }
            }
        }
    }
}
