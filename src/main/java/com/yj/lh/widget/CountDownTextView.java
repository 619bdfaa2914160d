/*
 * A TextView that works as a countdown button. `start` loads the remaining time and posts a tick.
 * Each tick while time remains disables the view, shows the whole seconds left, subtracts one
 * interval and posts the next tick. When time reaches zero, the view is re-enabled and its saved
 * text is restored. Detaching from the window cancels any pending tick.
 */
package com.yj.lh.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * <p>倒计时的TextView
 * 在计数-> 不可以点击  字体color  显示剩余秒数
 * 未计数-> 可以点击   字体color， 显示默认文字
 */
public class CountDownTextView extends AppCompatTextView {

    private String defaultText = "";

    private long totalMillis = 60_000;//default total 60 seconds
    private long intervalMillis = 1_000;//interval  1 second tick.
    /**
     * Counts down from `totalMillis` in steps of `intervalMillis`.
     */
    private long remainingMillis;//记录剩余的可跳转毫秒值

    private final int tickMessage = 10010;//handle 里的tick
    /**
     * These are color resource ids, not color values; they are resolved through `getResources`
     * when applied.
     */
    private int usableTextColor = android.R.color.holo_blue_light;
    private int disabledTextColor = android.R.color.darker_gray;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * private timerHandle
     */
    private Handler tickHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if(what==tickMessage){//tick
                // Trace with 60000: the first tick shows 60 and leaves 59000. Later ticks show 59
                // down to 1. The tick after the one that reaches 0 re-enables the view, about 60
                // seconds after start.
                if(remainingMillis>0){
                    setUsable(false);
                    remainingMillis -= intervalMillis;
                    tickHandler.sendEmptyMessageDelayed(tickMessage,intervalMillis);
                }else {
                    setUsable(true);
                }
            }
        }
    };


    /**
     * 设置是否可用状态
     * @param  usable if True user can click this insteadly
     */
    public void setUsable(boolean usable) {
        if(usable){//可用
            // Only restores the text on the transition from disabled, so a repeated enable leaves
            // the text alone.
            if(!isClickable()){
                setClickable(usable);
                setTextColor(getResources().getColor(usableTextColor));
                setText(defaultText);
            }
        }else{
            if(isClickable()){
                // The text is captured only on the first disabling tick, while the view is still
                // clickable, so later ticks don't save a number as the default.
                defaultText = getText().toString();
                setClickable(usable);
                setTextColor(getResources().getColor(disabledTextColor));
            }
            //这里需要显示剩余的秒数
            setText(remainingMillis/1_000+"");
        }
    }

    /**
     * 设置默认的倒计时时长
     * @param millis milliseconds
     */
    public void setCountDownMillis(long millis){
        totalMillis = millis;
    }

    /**
     * 开始倒计时
     */
    public void start(){
        // Calling this again resets the remaining time to the full total.
        remainingMillis = totalMillis;
        tickHandler.sendEmptyMessage(tickMessage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickHandler.removeMessages(tickMessage);
    }
}
