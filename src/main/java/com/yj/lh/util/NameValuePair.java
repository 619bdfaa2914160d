package com.yj.lh.util;

/**
 * A named event sent over RxBus: name says what happened, value where or to whom.
 */
public class NameValuePair {
    /**
     * The fields are public and mutable. One posted instance can reach several subscribers, so
     * none of them should change it.
     */
    public String name;
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
