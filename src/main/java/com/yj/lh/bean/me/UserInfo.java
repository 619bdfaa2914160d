/*
 * Holds the signed-in user's profile as one flat object, with the status fields code, msg and sign
 * beside the profile fields instead of under data. Setters exist for nickname, headimg, sex,
 * birthday, qid, wpid, weibo_pid and token. Phone, abstract and sign have no setters, so their
 * values can only come from parsing.
 */
package com.yj.lh.bean.me;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile (edit_info.php, a flat reply). The app also keeps it as JSON in
 * SharedPreferences. sign is 301 when the user has already signed in today.
 */
public class UserInfo {
    private int code;
    private String msg;
    private int sign;
    private String nickname;
    /**
     * Mapped to the JSON key abstract, which is a Java keyword and so cannot be the field name.
     */
    @SerializedName("abstract")
    private String abstractX;
    private String headimg;
    private String sex;
    private String birthday;
    private String phone;
    private String qid;
    private String wpid;
    private String weibo_pid;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getSign() {
        return sign;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * This changes only this object; the copy kept in SharedPreferences stays as it was until it
     * is written again.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAbstract() {
        return abstractX;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getWpid() {
        return wpid;
    }

    public void setWpid(String wpid) {
        this.wpid = wpid;
    }

    public String getWeibo_pid() {
        return weibo_pid;
    }

    public void setWeibo_pid(String weibo_pid) {
        this.weibo_pid = weibo_pid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
