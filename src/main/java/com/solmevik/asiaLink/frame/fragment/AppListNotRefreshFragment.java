/*
 * Drives a paged ListView with an empty/error overlay and no pull-to-refresh. initView wires the
 * list and builds the adapter once, and requestData hands off to sendRequestData, which subclasses
 * fill in. Results come back through executeOnLoadDataSuccess or executeOnLoadDataError, and both
 * end in executeOnLoadFinish. mState, inherited from AppFragment, is set to 1 by the retry click
 * and to 2 while a next page loads, and is reset to 0 when a load finishes; the scroll listener
 * starts a new page only at 0. mCurrentPage counts pages from 0 and is stepped back when a later
 * page fails.
 */
package com.solmevik.asiaLink.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListNotRefreshFragment extends AppFragment implements
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    protected AppEmptyLayout mErrorLayout;

    protected ListView mListView;

    protected AppListAdapter mAdapter;

    // 顯示空時的布局的狀態
    protected int mStoreEmptyState = -1;

    /**
     * Zero-based page index; 0 tells the success handler to replace the adapter's rows instead of
     * appending to them.
     */
    protected int mCurrentPage = 0;

    @Override protected int getLayoutId() {
        return R.layout.app_list_not_refresh_fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle inState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initOther(view);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses return false to skip the automatic first load; the overlay is then hidden until
     * something calls requestData.
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    @Override public void initView(View view) {
        mListView = view.findViewById(R.id.listview);
        mErrorLayout = view.findViewById(R.id.error_layout);
        // Tapping the overlay restarts from page 0 with mState 1, which blocks scroll-triggered
        // paging until the load finishes.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mCurrentPage = 0;
                mState = 1;
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // mAdapter outlives the view, so when the view is recreated the existing rows are
        // reattached and no new request is made.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            if (requestDataIfViewCreated()) {
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                mState = 0;
                requestData();
            } else {
                mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
            }
        }
        // Runs after the branches above so the overlay state saved in onDestroyView wins over the
        // HIDE_LAYOUT or NETWORK_LOADING set there.
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
    }

    protected void initOther(View view){

    }

    /**
     * Called once per fragment instance, the first time initView finds no adapter.
     */
    protected abstract AppListAdapter getListAdapter();

    @Override public void onDestroyView() {
        // Saved so a recreated view shows the same loading, error or no-data overlay.
        mStoreEmptyState = mErrorLayout.getErrorState();
        super.onDestroyView();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void requestData() {
        sendRequestData();
    }

    protected void sendRequestData() {
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                   int totalItemCount) {
    }

    /**
     * Loads the next page when the footer is the last visible row. Nothing happens for an empty
     * adapter or while a refresh (1) or a next-page load (2) is running.
     */
    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (mState == 2 || mState == 1) {
            return;
        }
        boolean scrollEnd = false;
        // Any exception from the footer lookup counts as not being at the end, so no page is
        // requested.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
            scrollEnd = false;
        }
        if (mState == 0 && scrollEnd) {
            // Example: on page 2 with adapter state STATE_LOAD_MORE, reaching the footer moves to
            // page 3, shows the footer spinner and requests it; STATE_NETWORK_ERROR also passes,
            // so a failed page is retried.
            if (checkState()) {
                mCurrentPage++;
                mState = 2;
                mAdapter.setFooterViewLoading();
                requestData();
            }
        }
    }

    private boolean checkState() {
        return mAdapter.getState() == AppListAdapter.STATE_LOAD_MORE
                || mAdapter.getState() == AppListAdapter.STATE_NETWORK_ERROR;
    }

    /**
     * Unlike the retry click, this leaves mState unchanged and shows no loading overlay.
     */
    @Override public void refreshData() {
        // 重置頁碼
        mCurrentPage = 0;
        sendRequestData();
    }

    /**
     * Null counts as an empty page. Example with a page size of 20: 20 items on page 0 give
     * STATE_LOAD_MORE and 7 give STATE_LESS_ONE_PAGE; an empty or short later page gives
     * STATE_NO_MORE, which makes checkState fail and ends paging.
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
        if ((mAdapter.getCount() + data.size()) == 0) {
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
        // Exactly one row after the add, outside STATE_LESS_ONE_PAGE, is treated as an empty list:
        // the NODATA overlay, or the adapter's empty-item state when a subclass turns the overlay
        // off.
        if (mAdapter.getCount() == 1) {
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

    // 顯示空佈局
    protected boolean needShowEmptyNoData() {
        return true;
    }

    protected int getPageSize() {
        return AppConfig.PAGE_SIZE;
    }

    protected void executeOnLoadDataError(String error) {
        // A first-page failure fills the screen with the error overlay. A later failure steps
        // mCurrentPage back so the next scroll to the end asks for the same page: page 3 fails, it
        // drops to 2, and the next scroll requests 3 again.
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
     * Reached on both outcomes; without this reset, scroll paging would stay blocked.
     */
    protected void executeOnLoadFinish() {
        mState = 0;
    }
}
