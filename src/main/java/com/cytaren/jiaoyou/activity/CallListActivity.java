/*
 * Shows the user's call log as a pull-to-refresh, load-more list. Each request posts the user id
 * and page number as one JSON parameter. The shared callback either replaces the list on a refresh
 * or appends to it on load-more, then updates the refresh layout's state. mCurrentPage records the
 * last page loaded, and mCallBeans is the list handed to the adapter.
 */
package com.cytaren.jiaoyou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.CallListBean;
import com.cytaren.jiaoyou.bean.PageBean;

import app.common.core.adapter.CallListAdapter;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;
import lib.http.core.client.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallListActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Counts the last page loaded successfully. Load-more asks for mCurrentPage + 1, and the
     * counter moves only when a page arrives, so a failed request retries the same page.
     */
    private int mCurrentPage = 1;
    private CallListAdapter mAdapter;
    /**
     * Accumulates every loaded page and is passed to the adapter on each update.
     */
    private List<CallListBean> mCallBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_call_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        initRecycler();
        // The first load runs as a refresh of page 1, using the activity's own layout.
        getCallList(mRefreshLayout, true, 1);
    }

    /**
     * isRefresh picks between replacing and appending. refreshLayout is whichever layout the
     * caller got, and is the one finished when the response arrives.
     */
    private void getCallList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map<String, String> params = new HashMap<>();
        // The map is serialized to JSON and sent as the single form field "param", not as separate
        // fields.
        params.put("userId", getUserIdString());
        params.put("page", String.valueOf(page));
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getCallLog.html")
                .addParams("param", JsonUtil.toJson(params))
                .build()
            .execute(new ResponseCallback<BaseResponse<PageBean<CallListBean>>>() {
                @Override
                public void onResponse(BaseResponse<PageBean<CallListBean>> baseResponse, int id) {
                    // Drops late responses once the activity is finishing, so no views are touched
                    // after the screen closes.
                    if (isFinishing()) {
                        return;
                    }
                    // Only status 1 counts as success; any other status, or a null response, takes
                    // the error branch at the bottom.
                    if (baseResponse != null && baseResponse.m_istatus == 1) {
                        if (baseResponse.m_object != null && baseResponse.m_object.data != null) {
                            List<CallListBean> list = baseResponse.m_object.data;
                            if (list != null) {
                                int size = list.size();
                                // A refresh resets the counter to 1 and rebuilds the list from
                                // this page alone. For example, a refresh after three pages leaves
                                // only the ten new items.
                                if (isRefresh) {
                                    mCurrentPage = 1;
                                    mCallBeans.clear();
                                    mCallBeans.addAll(list);
                                    mAdapter.setData(mCallBeans);
                                    // Pull-to-refresh stays enabled only when the list has items;
                                    // an empty first page turns it off.
                                    if (mCallBeans.size() > 0) {
                                        mRefreshLayout.setEnableRefresh(true);
                                    } else {
                                        mRefreshLayout.setEnableRefresh(false);
                                    }
                                    refreshLayout.finishRefresh();
                                    // Load-more is switched on only after a full page. A refresh
                                    // with 4 items leaves it off, and the check below then marks
                                    // the list as having no more data.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Load-more advances the counter. For example, with
                                    // mCurrentPage at 2 the request was for page 3, and the
                                    // counter becomes 3.
                                    mCurrentPage += 1;
                                    mCallBeans.addAll(list);
                                    mAdapter.setData(mCallBeans);
                                    // Only a full page finishes load-more normally; a short one is
                                    // finished by the no-more-data call below instead.
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // A page holds 10 items; fewer means the last page was reached.
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A successful status with no page object or data shows an error and
                            // still finishes whichever action is in progress, so the spinner
                            // stops.
                            ToastUtil.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        // A null response or non-1 status is handled the same way. mCurrentPage is
                        // untouched, so the next load-more asks for the same page.
                        ToastUtil.showToast(getApplicationContext(), R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            });
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1.
                getCallList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one that succeeded.
                getCallList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
