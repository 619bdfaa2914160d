package com.yj.lh.bean.news.comment;

/**
 * Reply of the comment like call. The client compares msg with the exact success texts.
 */
public class SupportBean {
    private int code;
    /**
     * Matched by exact text, so any change in the server's wording reads as failure.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
