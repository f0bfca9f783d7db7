// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// the states of a pull to refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
