// Stands in for SmartRefreshLayout 1.1's api.RefreshFooter: a view shown below the content that follows the state.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    @NonNull
    View getView();

    /**
     * The library's version also receives the layout and the old state.
     */
    void onStateChanged(@NonNull RefreshState newState);

    void setNoMoreData(boolean noMoreData);
}
