package com.yj.lh.bean.app.event;

/**
 * RxBus event sent when the follow state of an author changes: gz is 1 when followed, 0 when not.
 */
public class ZzgzEvent {
    /**
     * An int, like author_attentionStatus in NewsDetail, so the value can be passed on as it is.
     */
    public int gz;

    public ZzgzEvent(int gz) {
        this.gz = gz;
    }
}
