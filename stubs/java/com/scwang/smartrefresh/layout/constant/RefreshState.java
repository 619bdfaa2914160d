// Stands in for SmartRefreshLayout 1.1's constant.RefreshState (reduced to the states this layout goes through).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    Loading,
    LoadFinish
}
