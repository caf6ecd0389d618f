/*
 * Connects a SmartRefreshLayout's pull gestures to a ListRequester. onRefresh and onLoadMore only
 * start a request; RefreshStatusListener ends the spinners once the answer or the failure arrives.
 */
package lib.common.core.request;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull down: the requester loads the first page again; pull up: the next page. */
public class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    private final ListRequester requester;

    public RefreshListener(ListRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requester.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requester.loadMore();
    }
}
