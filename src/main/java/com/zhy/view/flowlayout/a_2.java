package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class a_2<T> {
    private List<T> a;

    private HashSet<Integer> c = new HashSet<Integer>();
    private a_3 b;

    public a_2(List<T> datas) {
        this.a = datas;
    }

    interface a_3 {
    }

    void a(a_3 listener) {
        this.b = listener;
    }

    /**
     * Returns the live set, not a copy, so callers change it in place.
     */
    HashSet<Integer> a() {
        return c;
    }

    public int b() {
        // A null list counts as zero items.
        return a == null ? 0 : a.size();
    }

    public abstract View a(FlowLayout parent, int position, T t);

    public T a(int position) {
        // Position must be below b(); the list is not checked for null.
        return a.get(position);
    }
}
