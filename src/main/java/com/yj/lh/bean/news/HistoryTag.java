package com.yj.lh.bean.news;

import org.litepal.crud.DataSupport;

/**
 * One search history entry, stored with LitePal; newer entries have higher ids.
 */
public class HistoryTag extends DataSupport {
    /**
     * There is no id field here. LitePal assigns it on save, so ordering by id puts the newest
     * entry last.
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
