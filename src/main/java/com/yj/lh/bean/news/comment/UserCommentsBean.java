package com.yj.lh.bean.news.comment;

/**
 * Reply of the post-comment call: code and msg only.
 */
public class UserCommentsBean {
    /**
     * The reply holds no comment, so the posted text cannot be shown from it.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
