/*
 * Holds one parsed home page: data carries the banner slides, the flash ticker lines and the page
 * of articles wrapped in WenzhangBean. A caller reaches the articles through
 * getData().getWenzhang().getArticList(). Because ArticListBean implements MultiItemEntity, the
 * articles can be fed straight to a multi-type list, and ad entries in it are turned into
 * ImgSingleBean rows. Fields are filled from the reply's keys by name.
 */
package com.yj.lh.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of the home page (home.php, type home_v2): the banner and the flash ticker (used on the
 * first page) and one page of articles.
 */
public class HomeBean {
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
        /**
         * This BannerBean is the nested class below, not com.yj.lh.bean.me.BannerBean; inside
         * HomeBean the name always resolves to the nested one.
         */
        private List<BannerBean> banner;
        /**
         * Likewise, this is the nested KuaixunBean holding only ID and post_title, not the full
         * flash reply class of the same name.
         */
        private List<KuaixunBean> kuaixun;
        private WenzhangBean wenzhang;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<KuaixunBean> getKuaixun() {
            return kuaixun;
        }

        public WenzhangBean getWenzhang() {
            return wenzhang;
        }

        /**
         * A banner slide; ID is the article it opens.
         */
        public static class BannerBean {
            private String ID;
            private String img;
            private String post_title;

            public String getID() {
                return ID;
            }

            public String getImg() {
                return img;
            }

            public String getPost_title() {
                return post_title;
            }
        }

        /**
         * A ticker line: a flash's id and title.
         */
        public static class KuaixunBean {
            private String ID;
            private String post_title;

            public String getID() {
                return ID;
            }

            public String getPost_title() {
                return post_title;
            }
        }

        public static class WenzhangBean {
            /**
             * Null when the reply lacks articList, so check it before iterating.
             */
            private List<ArticListBean> articList;

            public List<ArticListBean> getArticList() {
                return articList;
            }

            /**
             * One list entry. type "news" is an article (ID, post_title, display_name, post_date
             * in unix seconds, reading_count, menu_order "1" when pinned, img); type "adver" is an
             * ad (ID, img, title, url).
             */
            public static class ArticListBean implements MultiItemEntity {
                private String type;
                private String ID;
                private String img;
                private String title;
                private String url;
                private String post_title;
                private String display_name;
                /**
                 * Unix seconds as a string; multiply by 1000 to get Java milliseconds, so
                 * "1500000000" becomes 1500000000000L.
                 */
                private String post_date;
                private String reading_count;
                private String menu_order;

                public String getType() {
                    return type;
                }

                public String getID() {
                    return ID;
                }

                public String getImg() {
                    return img;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public String getPost_title() {
                    return post_title;
                }

                public String getDisplay_name() {
                    return display_name;
                }

                public String getPost_date() {
                    return post_date;
                }

                public String getReading_count() {
                    return reading_count;
                }

                public String getMenu_order() {
                    return menu_order;
                }

                /**
                 * Returns 3 for both news and adver entries, so only type tells them apart.
                 * ImgSingleBean returns 4, so a converted ad gets its own layout.
                 */
                @Override
                public int getItemType() {
                    return 3;
                }
            }
        }
    }
}
