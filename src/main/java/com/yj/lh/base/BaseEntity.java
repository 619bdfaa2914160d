package com.yj.lh.base;

/**
 * Reply that carries only the outcome: code (200 on success) and msg, the text shown to the user.
 */
public class BaseEntity {
    /**
     * No setters, so values come only from the parsed reply.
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
