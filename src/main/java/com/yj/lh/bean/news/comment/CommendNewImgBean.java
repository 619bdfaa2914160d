package com.yj.lh.bean.news.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Divider row of the comment list: postion is the list index it sits at, which picks the hot or
 * the new heading.
 */
public class CommendNewImgBean implements MultiItemEntity {
    private int postion;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    @Override
    public int getItemType() {
        // Type 0 marks the divider row; comment rows return 1.
        return 0;
    }
}
