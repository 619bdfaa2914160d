// Stands in for StickyDecoration's com.gavin.com.library.PowerfulStickyDecoration: draws a group header
// view above the first item of each group and keeps the current group's header pinned at the top.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mGroupListener;

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        // With no listener (null) there are no groups and nothing is drawn.
        mGroupListener = groupListener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(position)) {
            // The header height is measured from each item's header view here, whereas the library
            // uses one fixed height for every group, set with its builder's setGroupHeight.
            outRect.top = measureGroupView(position, parent).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mGroupListener == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null
                    || (i > 0 && !isFirstInGroup(position))) {
                continue;
            }
            View groupView = measureGroupView(position, parent);
            int height = groupView.getMeasuredHeight();
            int top = child.getTop() - height;
            if (i == 0) {
                // Pinned at the top, and pushed up by the next group's header at the group's last item.
                top = Math.max(top, parent.getPaddingTop());
                if (position + 1 < state.getItemCount()
                        && !TextUtils.equals(getGroupName(position), getGroupName(position + 1))) {
                    top = Math.min(top, child.getBottom() - height);
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            groupView.draw(c);
            c.restore();
        }
    }

    private String getGroupName(int position) {
        if (mGroupListener == null || position < 0) {
            return null;
        }
        return mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        return name != null && (position == 0 || !name.equals(getGroupName(position - 1)));
    }

    /** The group view of position, measured and laid out to the list's inner width. */
    private View measureGroupView(int position, RecyclerView parent) {
        View groupView = mGroupListener.getGroupView(position);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = groupView.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        groupView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        groupView.layout(0, 0, groupView.getMeasuredWidth(), groupView.getMeasuredHeight());
        return groupView;
    }

    public static class Builder {
        private final PowerGroupListener mGroupListener;

        private Builder(PowerGroupListener groupListener) {
            mGroupListener = groupListener;
        }

        /**
         * This stub's builder takes only the listener, while the library's builder also offers
         * setters such as setGroupHeight.
         */
        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(mGroupListener);
        }
    }
}
