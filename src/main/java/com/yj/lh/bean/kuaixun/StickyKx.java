package com.yj.lh.bean.kuaixun;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the sticky-header flash list: either a date heading or a single flash item.
 */
public class StickyKx extends SectionEntity<KuaixunBean.DataBean.FlashBean> {
    /**
     * Header row: header holds the heading text and no flash is attached.
     */
    public StickyKx(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row: isHeader is false and the flash is the row's entity.
     */
    public StickyKx(KuaixunBean.DataBean.FlashBean flashBean) {
        super(flashBean);
    }
}
