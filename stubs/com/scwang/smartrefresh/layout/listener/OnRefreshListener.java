// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// called when the user has pulled far enough and let go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
