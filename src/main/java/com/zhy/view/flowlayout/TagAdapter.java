/*
 * Holds a list of tag items for a FlowLayout, reporting their count and items and leaving each
 * tag's view to subclasses through getView. It also keeps a set of preselected positions and a
 * data-change listener for package use.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mTagDatas;

    /**
     * As a set, it collapses duplicate positions, and getPreCheckedList returns this set itself.
     */
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    interface OnDataChangedListener {
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.mOnDataChangedListener = listener;
    }

    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        // A null list counts as empty.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        // Position must be below getCount(); the list is not checked for null.
        return mTagDatas.get(position);
    }
}
