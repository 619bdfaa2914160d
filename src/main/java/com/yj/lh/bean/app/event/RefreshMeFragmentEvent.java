package com.yj.lh.bean.app.event;

/**
 * EventBus event sent after a login or registration, so the "me" page reloads the user.
 */
public class RefreshMeFragmentEvent {
    /**
     * A public field, read directly by the "me" page's subscriber.
     */
    public int type;

    public RefreshMeFragmentEvent(int type) {
        this.type = type;
    }
}
