package com.solmevik.asiaLink.frame.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged RecyclerView adapter: the data items, made by onCreateItemViewHolder and
 * onBindItemViewHolder, then one footer item.
 * <p>
 * The states of AppListAdapter (STATE_*) and the same count: getItemCount is the data size plus the footer, except
 * in state 4 (a short first page). The screens test a count of 1 for "no data", and load more
 * when the last position, the footer, is completely visible.
 */
public abstract class AppRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the footer; item view types must differ from it.
     */
    public static final int TYPE_FOOTER = -1;

    protected final List<T> mData = new ArrayList<>();
    private int mState = AppListAdapter.STATE_EMPTY_ITEM;
    private boolean mFooterLoading;

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mFooterLoading = false;
    }

    /**
     * Shows "loading" in the footer until the next setState.
     */
    public void setFooterViewLoading() {
        mFooterLoading = true;
        if (mState != AppListAdapter.STATE_LESS_ONE_PAGE) {
            notifyItemChanged(mData.size());
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mData.size();
    }

    public T getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mState == AppListAdapter.STATE_LESS_ONE_PAGE ? mData.size() : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mData.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(AppListAdapter.inflateFooter(parent));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            AppListAdapter.bindFooter(holder.itemView, mState, mFooterLoading);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds data item position (0 to getDataSize() - 1).
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
