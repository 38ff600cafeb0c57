/*
 * Assigns AppLocalRecyclerActivity's swipe layout, RecyclerView and empty-state layout fields from
 * views found by id, and clears them again in unbind. The one-argument constructor searches the
 * activity's window decor view, so the content view must already be set. findRequiredViewAsType
 * fails when a view is absent or of the wrong type, naming the field in its message. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.solmevik.asiaLink.frame.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class AppLocalRecyclerActivity_ViewBinding implements Unbinder {
    private AppLocalRecyclerActivity target;

    public AppLocalRecyclerActivity_ViewBinding(AppLocalRecyclerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppLocalRecyclerActivity_ViewBinding(AppLocalRecyclerActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", AppEmptyLayout.class);
    }

    @Override
    public void unbind() {
        AppLocalRecyclerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target marks the bindings as cleared, which the check above relies on.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mErrorLayout = null;
    }
}
