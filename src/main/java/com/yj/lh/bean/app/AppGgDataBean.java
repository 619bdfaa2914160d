package com.yj.lh.bean.app;

import java.util.List;

/**
 * Reply of the open-screen call (get_banner.php, type open_screen): the splash ad, the latest app
 * version and the pop-up ad windows of the main screen.
 */
public class AppGgDataBean {
    /**
     * Same outcome fields as BaseEntity, repeated here next to data.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OpenScreenBean open_screen;
        private AppMessageBean app_message;
        private List<AdvWindowBean> adv_window;

        public OpenScreenBean getOpen_screen() {
            return open_screen;
        }

        public AppMessageBean getApp_message() {
            return app_message;
        }

        public List<AdvWindowBean> getAdv_window() {
            return adv_window;
        }

        public static class OpenScreenBean {
            private String img_url;
            private String link_url;

            public String getImg_url() {
                return img_url;
            }

            public String getLink_url() {
                return link_url;
            }
        }

        /**
         * The latest version: require_update "1" means the update cannot be skipped.
         */
        public static class AppMessageBean {
            private String version;
            private String img_url;
            private String link_url;
            /**
             * A string, so it is compared against "1", not the number 1.
             */
            private String require_update;

            public String getVersion() {
                return version;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getRequire_update() {
                return require_update;
            }
        }

        /**
         * One pop-up ad. always_show 1 shows it every time; otherwise it shows once, while its
         * id is above the last one seen. The client also builds one for the update notice.
         */
        public static class AdvWindowBean {
            private int id;
            private String img_url;
            private String link_url;
            private int always_show;

            public int getId() {
                return id;
            }

            public String getImg_url() {
                return img_url;
            }

            /**
             * Only image and link have setters. A bean the client builds keeps id 0 and
             * always_show 0.
             */
            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public int getAlways_show() {
                return always_show;
            }
        }
    }
}
