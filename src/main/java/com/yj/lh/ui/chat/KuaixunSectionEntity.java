/*
 * One row of the sectioned flash list: either a heading row carrying its text, or an item row
 * wrapping one flash item.
 */
package com.yj.lh.ui.chat;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.yj.lh.bean.kuaixun.KuaixunBean;

public class KuaixunSectionEntity extends SectionEntity<KuaixunBean.DataBean.FlashBean> {
    public KuaixunSectionEntity(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public KuaixunSectionEntity(KuaixunBean.DataBean.FlashBean flashBean) {
        super(flashBean);
    }
}
