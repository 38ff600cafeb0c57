package com.solmevik.asiaLink.frame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevik.asiaLink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged ListView adapter: the data rows, supplied by getRealView, then one footer row.
 * <p>
 * getCount is the data size plus the footer, except in state 4 (a short first page), which has no
 * footer. The list screens rely on this: after a first page with no data, a count of 1 is what
 * makes them show the "no data" layout, and a count of 0 means there is nothing to page through.
 * The footer shows "loading" in state 1, "no more" in 2, "load failed" in 5, and nothing in 0.
 */
public abstract class AppListAdapter<T> extends BaseAdapter {
    public static final int STATE_EMPTY_ITEM = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LESS_ONE_PAGE = 4;
    public static final int STATE_NETWORK_ERROR = 5;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final List<T> mData = new ArrayList<>();
    private int mState = STATE_EMPTY_ITEM;
    private boolean mFooterLoading;
    private View mFooterView;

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
        if (mFooterView != null) {
            bindFooter(mFooterView, mState, true);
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

    /**
     * The footer row as last bound, or null before the list has shown it.
     */
    public View getFooterView() {
        return mFooterView;
    }

    private boolean isFooter(int position) {
        return position >= mData.size();
    }

    @Override
    public int getCount() {
        return mState == STATE_LESS_ONE_PAGE ? mData.size() : mData.size() + 1;
    }

    @Override
    public T getItem(int position) {
        return isFooter(position) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The footer is not an item, so it gives no item click.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isFooter(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isFooter(position)) {
            return getRealView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = inflateFooter(parent);
        }
        mFooterView = convertView;
        bindFooter(convertView, mState, mFooterLoading);
        return convertView;
    }

    /**
     * The view of data row position (0 to getDataSize() - 1); convertView is null or a row view
     * made earlier by this method.
     */
    protected abstract View getRealView(int position, View convertView, ViewGroup parent);

    static View inflateFooter(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_footer, parent, false);
    }

    static void bindFooter(View footer, int state, boolean loading) {
        View progress = footer.findViewById(R.id.footer_progress);
        TextView text = footer.findViewById(R.id.footer_text);
        int textId = 0;
        if (loading || state == STATE_LOAD_MORE) {
            textId = R.string.footer_loading;
        } else if (state == STATE_NO_MORE) {
            textId = R.string.footer_no_more;
        } else if (state == STATE_NETWORK_ERROR) {
            textId = R.string.footer_load_failed;
        }
        progress.setVisibility(textId == R.string.footer_loading ? View.VISIBLE : View.GONE);
        text.setVisibility(textId == 0 ? View.GONE : View.VISIBLE);
        if (textId != 0) {
            text.setText(textId);
        }
    }
}
