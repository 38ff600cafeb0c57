/*
 * RecyclerView version of the paged list screen, using the same mState and mCurrentPage rules as
 * AppListMenuActivity. Load-more starts when scrolling comes to rest on the last item. Views are
 * bound by ButterKnife in onCreate. A subclass can report results directly, or pass a raw reply to
 * executeParserTask. That parses it off the main thread through parseList, then calls
 * executeOnLoadDataSuccess and executeOnLoadFinish, or executeOnLoadDataError when parsing throws.
 * Unlike the ListView version, executeOnLoadDataSuccess here does not call executeOnLoadFinish
 * itself.
 */
package com.solmevik.asiaLink.frame.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.frame.adapter.AppListAdapter;
import com.solmevik.asiaLink.frame.adapter.AppRecyclerAdapter;
import com.solmevik.asiaLink.frame.bean.AppListEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class AppLocalRecyclerActivity extends AppBackActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;
    /**
     * Overlay type applied at the end of initView when it is not -1.
     */
    protected int mStoreEmptyState = -1;
    protected int mCurrentPage = 0;
    /**
     * Only STATE_NONE lets a scroll start a load-more; STATE_REFRESH or STATE_LOADMORE make
     * onRefresh and the scroll listener return early.
     */
    public int mState = STATE_NONE;
    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listview)
    protected RecyclerView mListView;
    protected AppRecyclerAdapter mAdapter;
    @BindView(R.id.error_layout)
    protected AppEmptyLayout mErrorLayout;
    public Toolbar toolbar;
    /**
     * The parse currently running, or null. executeParserTask replaces it and onDestroy cancels
     * it.
     */
    private ParserTask mParserTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which finds the annotated fields in
        // the window's views. initTitle runs before initView.
        setContentView(R.layout.app_list_recycler_activity);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    /**
     * True when the footer allows another page or shows a failed load-more, so reaching the end
     * either loads or retries.
     */
    private boolean checkState() {
        return mAdapter.getState() == AppListAdapter.STATE_LOAD_MORE ||
                mAdapter.getState() == AppListAdapter.STATE_NETWORK_ERROR;
    }

    public void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        // Tapping the overlay restarts from page 0 with the overlay's loading state rather than
        // the swipe spinner.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 0;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Load-more fires only once scrolling settles with the last position fully visible. For
        // example, with 21 items, findLastCompletelyVisibleItemPosition must return 20.
        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mAdapter == null || mAdapter.getItemCount() == 0)
                    return;
                if (mState == STATE_LOADMORE || mState == STATE_REFRESH)
                    return;
                // 当不滚动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                        if (mState == STATE_NONE) {
                            if (checkState()) {
                                // The page is advanced before the request, and
                                // executeOnLoadDataError steps it back on failure.
                                mCurrentPage++;
                                mState = STATE_LOADMORE;
                                mAdapter.setFooterViewLoading();
                                requestData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        // An existing adapter is reused without a request. Otherwise a new one is created and the
        // first page is requested, unless requestDataIfViewCreated returns false.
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

    @Override
    public void onDestroy() {
        // Cancelling first keeps a pending parse from calling into the activity's views after it
        // is destroyed.
        cancelParserTask();
        super.onDestroy();
    }


    protected void onRefreshNetworkSuccess() {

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

    protected abstract AppRecyclerAdapter getListAdapter();

    /**
     * sendRequestData does nothing here. A subclass must override it and end each request in
     * executeOnLoadDataSuccess plus executeOnLoadFinish, in executeParserTask, or in
     * executeOnLoadDataError.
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
     * Applies the same page-size and footer-state rules as the ListView version, with getItemCount
     * in place of getCount. The caller must still call executeOnLoadFinish.
     */
    protected void executeOnLoadDataSuccess(List data) {
        if (data == null) {
            data = new ArrayList();
        }
        mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        int adapterState = AppListAdapter.STATE_LOAD_MORE;
        if ((mAdapter.getItemCount() + data.size()) == 0) {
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
        if (mAdapter.getItemCount() == 1 && adapterState != AppListAdapter.STATE_LESS_ONE_PAGE) {
            if (needShowEmptyNoData()) {
                mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
            } else {
                mAdapter.setState(AppListAdapter.STATE_EMPTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On page 0 the error overlay is shown. Later pages keep their items, step the page index back
     * and set the footer to STATE_NETWORK_ERROR so a scroll to the end retries.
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
     * Stops the spinner, re-enables swiping and reopens the state guard.
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    protected void setSwipeRefreshLoadingState() {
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

    /**
     * Only one parse runs at a time. A new response cancels the previous task, so an older reply
     * cannot be delivered after a newer one. Subclasses hand each reply body here from
     * sendRequestData's callback.
     */
    protected void executeParserTask(byte[] data) {
        cancelParserTask();
        mParserTask = new ParserTask(data);
        mParserTask.execute();
    }

    private void cancelParserTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * doInBackground only records the outcome in fields. onPostExecute then reports it on the main
     * thread, where the adapter and views may be touched.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {

        private final byte[] reponseData;
        private boolean parserError;
        private List list;

        public ParserTask(byte[] data) {
            this.reponseData = data;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // The bytes are decoded with the platform default charset. Any exception sets
                // parserError, including the one from calling getList on the null that the default
                // parseList returns.
                list = parseList(new String(reponseData)).getList();
            } catch (Exception e) {
                e.printStackTrace();
                parserError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (parserError) {
                // executeOnLoadDataError here does not read its message, so null is enough.
                executeOnLoadDataError(null);
            } else {
                executeOnLoadDataSuccess(list);
                // executeOnLoadDataSuccess here leaves mState and the spinner alone, so the load
                // is finished explicitly.
                executeOnLoadFinish();
            }
        }
    }

    /**
     * Returns null by default, which makes every parse fail. Subclasses that use executeParserTask
     * override it to build an AppListEntity from the decoded text.
     */
    protected AppListEntity parseList(String result) throws Exception {
        return null;
    }

    protected boolean needAutoRefresh() {
        return true;
    }

    protected abstract void initTitle();

    /**
     * Returning false skips the first request in initView and hides the overlay.
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    protected boolean needShowEmptyNoData() {
        return true;
    }


}
