// Stands in for SmartRefreshLayout 1.1's api.RefreshLayout: the layout as the listeners and callers see it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refreshing state after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the loading state after delayed ms. */
    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** While true, no further load-more is started. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Whether touches on the content are blocked while refreshing. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    /** Whether touches on the content are blocked while loading more. */
    RefreshLayout setDisableContentWhenLoading(boolean disable);

    /** Whether scrolling the content to its end loads more by itself (else an upward pull at the end does). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);
}
