package com.yj.lh.bean.me.login;

/**
 * Reply of the SMS code request. pcode echoes the code that was sent.
 */
public class SmsBean {
    private int code;
    private String msg;
    /**
     * A string, so leading zeros survive. Compare it with the typed code as a string, as "0123" is
     * not 123.
     */
    private String pcode;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPcode() {
        return pcode;
    }
}
