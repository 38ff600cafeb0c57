package com.solmevik.asiaLink.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: inflates getLayoutId() and hands the view to initView.
 */
public abstract class AppFragment extends Fragment {
    /**
     * Load state of the list fragments: 0 none, 1 refreshing, 2 loading more.
     */
    protected int mState = 0;

    /**
     * The layout to inflate; 0 means no view.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
    }

    /**
     * Whether a list fragment loads its first page as soon as its view exists.
     * AppRecyclerMenuFragment calls this without declaring it; the other list fragments redeclare
     * it.
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    public void refreshData() {
    }
}
