/*
 * Connects DisclaimerActivity to its layout. It finds the LinearLayout with id webView and assigns
 * it to confirmMess, and it routes clicks on the disagree and agree buttons to onViewClicked
 * through debouncing listeners. unbind removes both listeners and clears the references.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  private View disagreeBnView;

  private View agreeBnView;

  public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
    // With no source view given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
    this.target = target;

    target.confirmMess = Utils.findRequiredViewAsType(source, R.id.webView, "field 'confirmMess'", LinearLayout.class);
    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without either
    // button fails as soon as the binding is created.
    view = Utils.findRequiredView(source, R.id.disagreeBn, "method 'onViewClicked'");
    disagreeBnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap cannot start the next
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBn, "method 'onViewClicked'");
    agreeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DisclaimerActivity target = this.target;
    // A second call to unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmMess = null;

    disagreeBnView.setOnClickListener(null);
    disagreeBnView = null;
    agreeBnView.setOnClickListener(null);
    agreeBnView = null;
  }
}
