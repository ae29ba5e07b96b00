// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): what a listener may do with the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    // Load more ends and stays off until the next refresh.
    RefreshLayout finishLoadMoreWithNoMoreData();

    ViewGroup getLayout();
}
