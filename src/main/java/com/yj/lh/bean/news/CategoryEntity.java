package com.yj.lh.bean.news;

import org.litepal.crud.DataSupport;

/**
 * One news category (tab), stored with LitePal. key is "news" for the newest list or the
 * column's term_id; order is the tab position and ishow whether the tab is shown.
 */
public class CategoryEntity extends DataSupport {
    private String name;
    private String key;
    private int order;
    private boolean ishow;

    /**
     * LitePal needs this no-argument constructor to build rows read from the database.
     */
    public CategoryEntity() {
    }

    /**
     * id is the row id, which LitePal assigns on save; callers pass null for a new row.
     */
    public CategoryEntity(Long id, String name, String key, int order, boolean ishow) {
        // The id argument is dropped here. LitePal keeps its own row id, so passing a value
        // changes nothing.
        this.name = name;
        this.key = key;
        this.order = order;
        this.ishow = ishow;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public int getOrder() {
        return order;
    }

    public boolean isIshow() {
        return ishow;
    }
}
