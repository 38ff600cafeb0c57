/*
 * Base screen for a paged ListView with pull-to-refresh, load-more at the list end, and a
 * full-screen overlay for loading, error or empty states. Subclasses supply the adapter and
 * override sendRequestData, then report back through executeOnLoadDataSuccess or
 * executeOnLoadDataError. Both of those update the adapter's footer state and end with
 * executeOnLoadFinish. mState keeps loads from overlapping: onRefresh and the scroll trigger set
 * it to STATE_REFRESH or STATE_LOADMORE, and only executeOnLoadFinish returns it to STATE_NONE.
 * mCurrentPage is 0 for a refresh and goes up by one for each load-more.
 */
package com.solmevik.asiaLink.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.adapter.AppListAdapter;
import com.solmevik.asiaLink.frame.adapter.AppListMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListMenuActivity extends AppActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;

    /**
     * Overlay type applied at the end of initView when it is not -1, overriding the loading or
     * hidden overlay chosen there.
     */
    protected int mStoreEmptyState = -1;
    /**
     * Zero-based index of the page being requested. executeOnLoadDataSuccess clears the adapter
     * when it is 0, and executeOnLoadDataError steps it back when it is above 0.
     */
    protected int mCurrentPage = 0;

    /**
     * Load guard: only STATE_NONE lets the scroll listener start a load-more, and STATE_REFRESH or
     * STATE_LOADMORE make onRefresh return early. Of the STATE_ constants, only NONE, REFRESH and
     * LOADMORE are assigned in this class.
     */
    public int mState = STATE_NONE;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected AppListMenuAdapter mAdapter;
    protected AppEmptyLayout mErrorLayout;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which looks up its views by id. initOther runs last,
        // so subclasses find the views and the adapter already in place.
        setContentView(getLayoutId());
        initView();
        initOther();
    }

    /**
     * True when the footer says more pages may exist or the last load-more failed. Reaching the
     * end then either fetches the next page or retries the failed one.
     */
    private boolean checkState() {
        return mAdapter.getState() == AppListAdapter.STATE_LOAD_MORE ||
                mAdapter.getState() == AppListAdapter.STATE_NETWORK_ERROR;
    }

    public void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        mListView = findViewById(R.id.listview);
        mErrorLayout = findViewById(R.id.error_layout);
        toolbar = findViewById(R.id.toolbar);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        // Tapping the overlay restarts from page 0 like onRefresh, but shows the overlay's loading
        // state instead of the swipe spinner.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 0;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // An existing adapter is reused without a new request. Otherwise one is created and the
        // first page is requested with the loading overlay shown, unless requestDataIfViewCreated
        // is overridden to return false.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            if (requestDataIfViewCreated()) {
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                mState = STATE_NONE;
                requestData();
            } else
                mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        }
        if (mStoreEmptyState != -1)
            mErrorLayout.setErrorType(mStoreEmptyState);

    }

    protected boolean requestDataIfViewCreated() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.app_list_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A load-more starts only when the list has rows, no load is running, and the adapter's
        // footer view is the last visible row.
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        if (mState == STATE_LOADMORE || mState == STATE_REFRESH)
            return;
        boolean isScrollEnd = false;
        // Any exception from the footer lookup is swallowed and leaves isScrollEnd false, so no
        // load starts.
        try {
            if (absListView.getPositionForView(mAdapter.getFooterView()) == absListView
                    .getLastVisiblePosition())
                isScrollEnd = true;
        } catch (Exception e) {

        }

        if (mState == STATE_NONE && isScrollEnd) {
            if (checkState()) {
                // The page is advanced before the request so sendRequestData sees the new index;
                // executeOnLoadDataError steps it back if the request fails.
                mCurrentPage++;
                mState = STATE_LOADMORE;
                mAdapter.setFooterViewLoading();
                requestData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        if (mState == STATE_REFRESH || mState == STATE_LOADMORE) {
            return;
        }
        // 设置顶部正在刷新
        setSwipeRefreshLoadingState();
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        requestData();
    }

    @Override
    public void refreshData() {
        onRefresh();
    }

    protected abstract AppListMenuAdapter getListAdapter();

    /**
     * The single entry point for every load. sendRequestData does nothing here, so a subclass must
     * override it and always answer through executeOnLoadDataSuccess or executeOnLoadDataError, or
     * mState never returns to STATE_NONE.
     */
    protected void requestData() {
        sendRequestData();
    }

    protected int getPageSize() {
        return AppConfig.PAGE_SIZE;
    }

    protected void sendRequestData() {
    }

    /**
     * A null result is treated as an empty page. For example, with getPageSize() at 20: page 0
     * with 7 items gives STATE_LESS_ONE_PAGE, page 3 with 20 items keeps STATE_LOAD_MORE, page 3
     * with 0 items gives STATE_NO_MORE, and page 0 with 0 items gives STATE_EMPTY_ITEM.
     */
    protected void executeOnLoadDataSuccess(List data) {
        if (data == null) {
            data = new ArrayList();
        }
        mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        // A first page replaces everything, so old items and the ListView's child views are
        // dropped before the new data is added.
        if (mCurrentPage == 0) {
            mAdapter.clear();
            mListView.removeAllViewsInLayout();
            mListView.postInvalidate();
        }
        int adapterState = AppListAdapter.STATE_LOAD_MORE;
        if ((mAdapter.getCount() + data.size()) == 0) {
            adapterState = AppListAdapter.STATE_EMPTY_ITEM;
        } else if (mCurrentPage == 0 && data.isEmpty()) {
            adapterState = AppListAdapter.STATE_EMPTY_ITEM;
            mAdapter.notifyDataSetChanged();
        } else if (data.isEmpty() || (data.size() < getPageSize())) {
            adapterState = AppListAdapter.STATE_NO_MORE;
            if (mCurrentPage == 0)
                adapterState = AppListAdapter.STATE_LESS_ONE_PAGE;
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(data);
        // If the adapter reports exactly one entry here, outside the short-first-page case, the
        // NODATA overlay is shown. When needShowEmptyNoData is overridden to false, the adapter's
        // empty-item state is used instead.
        if (mAdapter.getCount() == 1 && adapterState != AppListAdapter.STATE_LESS_ONE_PAGE) {
            if (needShowEmptyNoData()) {
                mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
            } else {
                mAdapter.setState(AppListAdapter.STATE_EMPTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }
        }
        executeOnLoadFinish();
    }

    protected boolean needShowEmptyNoData() {
        return true;
    }

    /**
     * On page 0 there is nothing to keep, so the full-screen error overlay is shown. On later
     * pages the items stay and the page index steps back so a retry asks for the same page. The
     * footer also switches to STATE_NETWORK_ERROR, which checkState accepts, so scrolling to the
     * end again retries.
     */
    protected void executeOnLoadDataError(String error) {
        if (mCurrentPage == 0) {
            mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
        } else {
            mCurrentPage--;
            mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
            mAdapter.setState(AppListAdapter.STATE_NETWORK_ERROR);
            mAdapter.notifyDataSetChanged();
        }
        executeOnLoadFinish();
    }

    /**
     * Runs at the end of every load so the swipe spinner stops, swiping is re-enabled and the
     * state guard reopens.
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    protected void setSwipeRefreshLoadingState() {
        // Both swipe helpers do nothing when the layout is null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    protected abstract void initOther();
}
