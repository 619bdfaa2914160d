package com.yj.lh.bean.me;

/**
 * Reply of the profile update call: code and msg only.
 */
public class ChangeInfoBean {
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
