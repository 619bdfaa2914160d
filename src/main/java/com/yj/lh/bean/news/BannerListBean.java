/*
 * Bundles banner entries with parallel title and image lists into one row of a multi-type list.
 * getItemType returns 1, which a multi-item adapter uses to choose the banner layout, just as
 * TextListBean uses 2.
 */
package com.yj.lh.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BannerListBean implements MultiItemEntity {
    private List<HomeBean.DataBean.BannerBean> BannerData;
    /**
     * Kept as plain lists; nothing here keeps them the same length as BannerData.
     */
    private List<String> BannerTitles;
    private List<String> BannerImgs;

    public List<HomeBean.DataBean.BannerBean> getBannerData() {
        return BannerData;
    }

    public void setBannerData(List<HomeBean.DataBean.BannerBean> bannerData) {
        BannerData = bannerData;
    }

    public List<String> getBannerTitles() {
        return BannerTitles;
    }

    public void setBannerTitles(List<String> bannerTitles) {
        BannerTitles = bannerTitles;
    }

    public List<String> getBannerImgs() {
        return BannerImgs;
    }

    public void setBannerImgs(List<String> bannerImgs) {
        BannerImgs = bannerImgs;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
