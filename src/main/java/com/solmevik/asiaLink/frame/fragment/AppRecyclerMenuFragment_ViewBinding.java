/*
 * Fills AppRecyclerMenuFragment's three view fields from an inflated layout and clears them again.
 * The constructor looks up each view by id and casts it to the field's type, and unbind nulls the
 * fields. Each description string names the field in the error raised when a required view is
 * missing.
 */
package com.solmevik.asiaLink.frame.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

/**
 * 根據頁面佈局生成的代碼
 */
public class AppRecyclerMenuFragment_ViewBinding implements Unbinder {
  private AppRecyclerMenuFragment target;

  public AppRecyclerMenuFragment_ViewBinding(AppRecyclerMenuFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", AppEmptyLayout.class);
  }

  @Override
  public void unbind() {
    AppRecyclerMenuFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mErrorLayout = null;
  }
}
