/*
 * Holds one article record as a LitePal model. Because the class extends DataSupport, LitePal maps
 * each field to a column of its own table, and the inherited save, update and delete calls persist
 * it. Every field except PublishDate is a String, so counts and IDs keep whatever text they were
 * set with.
 */
package com.yj.lh.bean.news;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class HistoryBean extends DataSupport {

    private String wz_ID;
    /**
     * Stored as text, so sorting on it in the database puts "10" before "9".
     */
    private String Reading_count;
    private String img;
    private String guid;
    private String meta_value;
    private String user_id;
    private String post_title;
    private String display_name;
    private String post_date;
    /**
     * A Date kept alongside the text post_date; nothing here derives one from the other, so each
     * must be set on its own.
     */
    private Date PublishDate;

    public String getWz_ID() {
        return wz_ID;
    }

    public Date getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(Date publishDate) {
        PublishDate = publishDate;
    }

    public void setWz_ID(String wz_ID) {
        this.wz_ID = wz_ID;
    }

    public String getReading_count() {
        return Reading_count;
    }

    public void setReading_count(String reading_count) {
        Reading_count = reading_count;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMeta_value() {
        return meta_value;
    }

    public void setMeta_value(String meta_value) {
        this.meta_value = meta_value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getPost_date() {
        return post_date;
    }
}
