package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> a;

    private HashSet<Integer> c = new HashSet<Integer>();
    private OnDataChangedListener b;

    public TagAdapter(List<T> datas) {
        this.a = datas;
    }

    interface OnDataChangedListener {
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.b = listener;
    }

    /**
     * Returns the live set, not a copy, so callers change it in place.
     */
    HashSet<Integer> getPreCheckedList() {
        return c;
    }

    public int getCount() {
        // A null list counts as zero items.
        return a == null ? 0 : a.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        // Position must be below b(); the list is not checked for null.
        return a.get(position);
    }
}
