/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): only the members the app calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh: the content slides back. */
    RefreshLayout finishRefresh();
}
