/*
 * Receives ListRequester's finish signal and ends the matching spinner on the wrapped
 * SmartRefreshLayout.
 */
package lib.common.core.request;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Ends the refresh layout's spinner when a ListRequester's page has come in or failed. */
public class RefreshStatusListener {
    private final SmartRefreshLayout refreshLayout;

    public RefreshStatusListener(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * @param more    the page was a further one (load-more), not the first
     * @param hasMore another page may follow
     */
    public void onFinish(boolean more, boolean hasMore) {
        if (more) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // Runs after the spinner ends, so a short first page both stops the refresh and turns
        // load-more off.
        if (!hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
