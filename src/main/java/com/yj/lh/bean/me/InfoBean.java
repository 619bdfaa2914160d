package com.yj.lh.bean.me;

/**
 * Reply of the article collect toggle: 200 means now collected, 201 now removed.
 */
public class InfoBean {
    /**
     * Both 200 and 201 mean the toggle went through. 201 is the removed state, not a failure.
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
