// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// the refresh container as its footer creator sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
