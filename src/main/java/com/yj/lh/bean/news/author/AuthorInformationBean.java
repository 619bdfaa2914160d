/*
 * Gson decodes the userInfo.php reply of ApiService.getUserInfo into this class, with code and msg
 * at the top level and the author's profile under data. The int fields are left at 0 when the JSON
 * omits them, and the String fields are left null.
 */
package com.yj.lh.bean.news.author;

import com.google.gson.annotations.SerializedName;

public class AuthorInformationBean {

    /**
     * Check code before reading data, since data stays null when the reply has no data object.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * userType, attentionStatus and isMyself are numeric codes from the server; this class
         * defines no named constants for them, so callers compare raw ints.
         */
        private int userType;
        private int attentionStatus;
        private String nickname;
        /**
         * abstract is a Java keyword and can't name a field, so the JSON key "abstract" is bound
         * to abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String photo;
        /**
         * These counts arrive and stay as text, so a caller that needs arithmetic must parse them
         * and handle a value that isn't a number.
         */
        private String browseNum;
        private String fanNum;
        private String followerNum;
        private String choiceCommentNum;
        private int isMyself;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(int attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getFanNum() {
            return fanNum;
        }

        public void setFanNum(String fanNum) {
            this.fanNum = fanNum;
        }

        public String getFollowerNum() {
            return followerNum;
        }

        public void setFollowerNum(String followerNum) {
            this.followerNum = followerNum;
        }

        public String getChoiceCommentNum() {
            return choiceCommentNum;
        }

        public void setChoiceCommentNum(String choiceCommentNum) {
            this.choiceCommentNum = choiceCommentNum;
        }

        public int getIsMyself() {
            return isMyself;
        }

        public void setIsMyself(int isMyself) {
            this.isMyself = isMyself;
        }
    }
}
