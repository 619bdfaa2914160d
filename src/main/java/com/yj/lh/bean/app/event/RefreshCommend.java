package com.yj.lh.bean.app.event;

/**
 * EventBus event sent when the comment screen closes, so the article screen reloads its comments.
 */
public class RefreshCommend {
    /**
     * A public field, read directly by the receiver.
     */
    public boolean refreshCommend;

    public RefreshCommend(boolean refreshCommend) {
        this.refreshCommend = refreshCommend;
    }
}
