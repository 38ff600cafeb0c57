/*
 * Binds FragmentLan's list and title views and routes debounced back_layout clicks to
 * onViewClicked; unbind() detaches and nulls them, and throws IllegalStateException if called
 * twice.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class FragmentLan_ViewBinding implements Unbinder {
  private FragmentLan target;

  private View backLayoutView;

  /**
   * Throws if listview, tv_title or back_layout is missing from source or has the wrong type.
   */
  public FragmentLan_ViewBinding(final FragmentLan target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentLan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvTitle = null;

    // Detaching the listener drops its captured reference to the fragment.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
