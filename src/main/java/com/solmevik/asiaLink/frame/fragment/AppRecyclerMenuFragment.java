/*
 * Drives a paged RecyclerView list with swipe-to-refresh, an empty/error overlay and a divider
 * decoration, with its three views injected by ButterKnife. A pull, the overlay's retry click or a
 * scroll that stops on the last row calls requestData, which reports an error at once without a
 * connection and otherwise calls sendRequestData for subclasses to implement. Subclasses answer
 * through executeOnLoadDataSuccess or executeOnLoadDataError, and both finish in
 * executeOnLoadFinish, which restores the refresh control and sets mState to 0. mState, from
 * AppFragment, is 1 during a page-0 reload and 2 during a next-page load; while it is 1 or 2,
 * pulls and scroll paging are ignored.
 */
package com.solmevik.asiaLink.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.common.widget.ui.WrapContentLinearLayoutManager;
import com.solmevik.asiaLink.frame.adapter.AppListAdapter;
import com.solmevik.asiaLink.frame.adapter.AppRecyclerMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用 RecyclerView Menu Adapter
 */
public abstract class AppRecyclerMenuFragment extends AppFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiperefreshlayout) protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.listview) protected RecyclerView mListView;

    @BindView(R.id.error_layout) protected AppEmptyLayout mErrorLayout;

    protected AppRecyclerMenuAdapter mAdapter;

    // 顯示空時的布局的狀態
    protected int mStoreEmptyState = -1;

    /**
     * Zero-based page index; 0 means the next success replaces the rows rather than appending.
     */
    protected int mCurrentPage = 0;

    @Override protected int getLayoutId() {
        return R.layout.app_list_recycler_fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle inState) {
        return inflater.inflate(getLayoutId(), container,false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initView, which uses the three injected fields straight
        // away.
        ButterKnife.bind(this, view);
        initView(view);
    }

    @Override public void initView(View view) {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The retry click resets to page 0 and marks a reload in progress with mState 1.
                mCurrentPage = 0;
                mState = 1;
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });
        // Overriding getExtraLayoutSpace makes the manager lay out a fixed extra area beyond what
        // is on screen.
        WrapContentLinearLayoutManager wrapLayoutManager =
                new WrapContentLinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false) {
                    @Override protected int getExtraLayoutSpace(RecyclerView.State state) {
                        return 6000;
                    }
                };

        //利用 OrientationHelper.VERTICAL排列 RecyclerView
        mListView.setLayoutManager(wrapLayoutManager);
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));

        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滑動狀態改變時調用
             */
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                       int newState) {
                // Skips when there are no items or when a reload (1) or a next-page load (2) is
                // already running.
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    return;
                }
                if (mState == 2 || mState == 1) {
                    return;
                }
                // This cast works only because the manager set above is a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                //判斷 加載新的時候滑動到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == linearLayoutManager.getItemCount() - 1) {
                    // Example: with 15 items, stopping with position 14 fully visible counts as
                    // the end, and if checkState passes, the page is incremented, the footer
                    // spinner shows and the next page is requested.
                    if (mState == 0) {
                        if (checkState()) {
                            mCurrentPage++;
                            mState = 2;
                            mAdapter.setFooterViewLoading();
                            requestData();
                        }
                    }
                }
            }

            boolean isSlidingToLast = false;

            /**
             * 滑動時調用
             */
            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    //大于0表示正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });

        // The adapter field survives view destruction, so a rebuilt view reuses the rows already
        // loaded and sends no request.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            // Subclasses return false from requestDataIfViewCreated to defer the first load.
            if (requestDataIfViewCreated()) {
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                mState = 0;
                requestData();
            } else {
                mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
            }
        }
        // Placed last so the overlay saved in onDestroyView replaces whatever the branches above
        // set.
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
    }

    /**
     * True only for STATE_LOAD_MORE or STATE_NETWORK_ERROR, so a list marked as finished or empty
     * stops paging.
     */
    private boolean checkState() {
        return mAdapter.getState() == AppListAdapter.STATE_LOAD_MORE
                || mAdapter.getState() == AppListAdapter.STATE_NETWORK_ERROR;
    }

    protected abstract AppRecyclerMenuAdapter getListAdapter();

    @Override public void onDestroyView() {
        // Remembered so the rebuilt view restores the same overlay.
        mStoreEmptyState = mErrorLayout.getErrorState();
        super.onDestroyView();
    }

    /**
     * Skipped while mState is 1 or 2, so repeated pulls or retries start only one page-0 request,
     * and none while a next page is loading.
     */
    @Override public void onRefresh() {
        if (mState == 1 || mState == 2) {
            return;
        }
        // 設置顯示刷新
        setSwipeRefreshLoadingState();
        // Page 0 makes the success handler clear the list before adding the fresh results.
        mCurrentPage = 0;
        mState = 1;
        requestData();
    }

    protected void requestData() {
        // Without a connection the error handler runs immediately; on a later page it rolls back
        // the page the scroll listener just advanced.
        if (!TDevice.hasInternet()) {
            executeOnLoadDataError(null);
        } else {
            sendRequestData();
        }
    }

    protected void sendRequestData() {
    }

    /**
     * Delegates to onRefresh, so it also shows the spinner and does nothing while mState is 1 or
     * 2.
     */
    @Override public void refreshData() {
        onRefresh();
    }

    /**
     * Null is treated as an empty page. Example with a page size of 20: a full page of 20 keeps
     * STATE_LOAD_MORE, 5 items on page 0 give STATE_LESS_ONE_PAGE, and a short or empty later page
     * gives STATE_NO_MORE, ending scroll paging.
     */
    protected void executeOnLoadDataSuccess(List data) {
        if (data == null) {
            data = new ArrayList();
        }
        mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        int adapterState;
        if ((mAdapter.getItemCount() + data.size()) == 0) {
            adapterState = AppListAdapter.STATE_EMPTY_ITEM;
        } else if (mCurrentPage == 0 && data.isEmpty()) {
            adapterState = AppListAdapter.STATE_EMPTY_ITEM;
            mAdapter.notifyDataSetChanged();
        } else if (data.isEmpty() || (data.size() < getPageSize())) {
            adapterState = mCurrentPage == 0 ? AppListAdapter.STATE_LESS_ONE_PAGE : AppListAdapter.STATE_NO_MORE;
            mAdapter.notifyDataSetChanged();
        } else {
            adapterState = AppListAdapter.STATE_LOAD_MORE;
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(data);
        // A single item after the add, unless the state is STATE_LESS_ONE_PAGE, is handled as no
        // data: the NODATA overlay, or the adapter's empty-item state when needShowEmptyNoData
        // returns false.
        if (mAdapter.getItemCount() == 1) {
            if (adapterState != AppListAdapter.STATE_LESS_ONE_PAGE) {
                // 欄位是否顯示空數據的頁面
                if (needShowEmptyNoData()) {
                    mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
                } else {
                    mAdapter.setState(AppListAdapter.STATE_EMPTY_ITEM);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        executeOnLoadFinish();
    }

    protected int getPageSize() {
        return AppConfig.PAGE_SIZE;
    }

    protected void executeOnLoadDataError(String error) {
        // Page 0 errors take over the screen with the error overlay. A later page error steps
        // mCurrentPage back, for example 4 to 3, and sets STATE_NETWORK_ERROR so the next scroll
        // to the end requests page 4 again.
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
     * Called after both outcomes; it stops the spinner and returns mState to 0 so new loads can
     * start.
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = 0;
    }

    // 顯示空佈局
    protected boolean needShowEmptyNoData() {
        return true;
    }

    /**
     * The null check guards calls made before binding has filled the field.
     */
    protected void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout!= null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重複刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Reverses setSwipeRefreshLoadingState so the user can pull again.
     */
    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout!= null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
