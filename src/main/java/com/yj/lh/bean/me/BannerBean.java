package com.yj.lh.bean.me;

import java.util.List;

/**
 * Reply of the "me" page carousel (get_banner.php, type user_center). type is "mining" or
 * "needtoken" for links that need the token, "other" for plain links.
 */
public class BannerBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img_url;
        /**
         * type is compared as a string. It decides whether link_url is opened with the token or as
         * it is.
         */
        private String type;
        private String link_url;

        public String getImg_url() {
            return img_url;
        }

        public String getType() {
            return type;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
