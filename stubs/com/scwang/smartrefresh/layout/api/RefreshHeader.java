// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// a header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
