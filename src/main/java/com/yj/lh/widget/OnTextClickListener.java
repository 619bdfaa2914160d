package com.yj.lh.widget;

import android.view.View;

/**
 * Click on a MarqueeTextView.
 */
public interface OnTextClickListener {
    /**
     * view is the MarqueeTextView that was clicked.
     */
    void onClick(View view);
}
