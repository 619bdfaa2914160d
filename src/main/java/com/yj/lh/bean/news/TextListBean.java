/*
 * Wraps the quick-news entries from HomeBean as one multi-type list row whose getItemType is 2,
 * apart from the banner row's 1.
 */
package com.yj.lh.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TextListBean implements MultiItemEntity {
    private List<HomeBean.DataBean.KuaixunBean> TextList;

    public List<HomeBean.DataBean.KuaixunBean> getTextData() {
        return TextList;
    }

    public void setTextData(List<HomeBean.DataBean.KuaixunBean> list) {
        TextList = list;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
