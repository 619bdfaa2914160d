/*
 * The titles rotate on a Handler bound to the main looper. setTextList resets the list and shows
 * its first title, and attach and detach start and stop one Runnable that re-posts itself. Every
 * path that posts first removes any pending post, so at most one switch is ever queued. Cycling
 * needs more than one title and the view attached to a window.
 */
package com.yj.lh.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yj.lh.bean.news.HomeBean;

import java.util.List;

/**
 * One line that shows the flash headlines in turn, switching every 3 s while on screen.
 */
public class MarqueeTextView extends TextView {
    /**
     * Delay in milliseconds between two titles.
     */
    private static final long INTERVAL = 3000;

    /**
     * The main looper lets showNext call setText directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<HomeBean.DataBean.KuaixunBean> textList;
    private int index;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            // Wraps round: with three titles the index goes 1, 2, 0, 1. It is only reached when
            // startCycling saw more than one title.
            index = (index + 1) % textList.size();
            setText(textList.get(index).getPost_title());
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * A null or empty list shows empty text and never cycles. A null listener makes clicks do
     * nothing. Detached, cycling waits for onAttachedToWindow.
     */
    public void setTextList(List<HomeBean.DataBean.KuaixunBean> list, final OnTextClickListener listener) {
        // Drops the pending switch for the old list, so a stale index never reaches the new one
        // before index is reset.
        handler.removeCallbacks(showNext);
        textList = list;
        index = 0;
        setText(list == null || list.isEmpty() ? "" : list.get(0).getPost_title());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        if (isAttachedToWindow()) {
            startCycling();
        }
    }

    private void startCycling() {
        handler.removeCallbacks(showNext);
        // With no title or a single one, the text set by setTextList stays as it is.
        if (textList != null && textList.size() > 1) {
            handler.postDelayed(showNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while off screen, so no switch runs on a detached view.
        handler.removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }
}
