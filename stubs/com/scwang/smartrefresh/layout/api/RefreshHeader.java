// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// a header, told each change of the refresh state.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader extends RefreshInternal {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
