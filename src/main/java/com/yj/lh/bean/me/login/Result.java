package com.yj.lh.bean.me.login;

/**
 * Reply of the bind-phone and logout calls: code and msg only.
 */
public class Result {
    /**
     * No payload: the outcome is judged by code alone, and msg is for display.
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
