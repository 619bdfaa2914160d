package com.yj.lh.ui.news.news_category.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.yj.lh.adapter.CategoryAdapter;

/**
 * Drag-to-reorder for the shown categories (view type 1) of CategoryAdapter. Drags are started by
 * the adapter's long press, so the helper's own long-press drag is off; nothing swipes.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {
    private static final int TYPE_SHOWN = 1;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Items of any other view type cannot be dragged at all.
        if (viewHolder.getItemViewType() != TYPE_SHOWN) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A shown item cannot be dropped onto another view type, so it stays within the shown
        // group.
        if (target.getItemViewType() != TYPE_SHOWN) {
            return false;
        }
        // This only works when the adapter is a CategoryAdapter. The return value tells
        // ItemTouchHelper whether the move took place.
        return ((CategoryAdapter) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * Never called, because the swipe flags are 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
