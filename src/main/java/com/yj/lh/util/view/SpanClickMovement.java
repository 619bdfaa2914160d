package com.yj.lh.util.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Runs a ClickableSpan when it is tapped, and only then. A tap on the span does not also click
 * the TextView; taps elsewhere are left to the TextView, and the text never scrolls.
 */
public class SpanClickMovement extends LinkMovementMethod {
    /**
     * The class keeps no state of its own, so one lazily made instance serves every TextView.
     */
    private static SpanClickMovement instance;

    public static SpanClickMovement getInstance() {
        if (instance == null) {
            instance = new SpanClickMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels are not handled, so a drag never scrolls the text.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns view coordinates into layout coordinates: padding off, scroll on.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A span that starts or ends exactly at offset matches too.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // The touch must be on the text of the line, not in the empty space after it.
        if (spans.length == 0 || x > layout.getLineRight(line)) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
            // The TextView has already queued its own click for this touch: drop it.
            widget.cancelPendingInputEvents();
            Selection.removeSelection(buffer);
        } else {
            // The span stays highlighted while pressed; the up clears it.
            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
        }
        return true;
    }
}
