package com.yj.lh.bean.me.login;

/**
 * Reply of login, register and password reset. On success it carries the user id, the session
 * token and the user's invite link (short_url).
 */
public class LoginBean {
    private int code;
    private String msg;
    /**
     * uid, token and short_url are filled only on success. On failure they stay null.
     */
    private String uid;
    private String token;
    private String short_url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getShort_url() {
        return short_url;
    }
}
