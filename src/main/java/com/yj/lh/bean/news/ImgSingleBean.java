package com.yj.lh.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Home list row for an ad ("adver" article): an image with a title, opening url when tapped.
 * Built by the client from the article entry.
 */
public class ImgSingleBean implements MultiItemEntity {
    /**
     * Copied from an "adver" ArticListBean: ID, img, title and url only. The article fields are
     * not carried.
     */
    private String ID;
    private String img;
    private String title;
    private String url;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Item type 4 must stay distinct from ArticListBean's 3 so the adapter picks the ad layout.
     */
    @Override
    public int getItemType() {
        return 4;
    }
}
