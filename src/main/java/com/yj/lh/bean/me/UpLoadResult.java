package com.yj.lh.bean.me;

/**
 * Reply of the image upload: url is where the server stored the file.
 */
public class UpLoadResult {
    private int code;
    private String msg;
    /**
     * Read url only after code reports success. A failed reply leaves it null.
     */
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
