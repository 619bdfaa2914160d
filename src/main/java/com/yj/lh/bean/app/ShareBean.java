package com.yj.lh.bean.app;

/**
 * Reply of the points (inte.php) and reading-statistics calls: code and msg only.
 */
public class ShareBean {
    /**
     * The same two fields as BaseEntity, in a class of its own.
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
