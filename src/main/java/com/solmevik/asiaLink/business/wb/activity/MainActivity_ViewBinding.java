/*
 * Binds MainActivity's view fields and click handling to a view tree, by default the window's
 * decor view. Ten fields are looked up by resource id. Three of them, back_layout, ib_config and
 * ib_letter, also get a debouncing click listener that forwards the clicked view to
 * MainActivity.onViewClicked. Those three views are kept in their own fields so unbind can remove
 * the listeners after nulling every bound field; unbind may run only once.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solmevik.asiaLink.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View backLayoutView;

  private View ibConfigView;

  private View ibLetterView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call back into it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView split the typed lookup so one view can get both the field and
    // the click listener. The description text names both in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener uses one shared switch. After a click it ignores any debounced
    // click, on any view, until a task it posts re-enables clicks, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layConfig = Utils.findRequiredViewAsType(source, R.id.lay_config, "field 'layConfig'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_config, "field 'ibConfig' and method 'onViewClicked'");
    target.ibConfig = Utils.castView(view, R.id.ib_config, "field 'ibConfig'", ImageButton.class);
    ibConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_letter, "field 'ibLetter' and method 'onViewClicked'");
    target.ibLetter = Utils.castView(view, R.id.ib_letter, "field 'ibLetter'", ImageButton.class);
    ibLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LinearLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.layConfig = null;
    target.tvTitle = null;
    target.ibConfig = null;
    target.ibLetter = null;
    target.tvNews = null;
    target.webView = null;
    target.navigation = null;
    target.actionbar = null;
    target.ibBack = null;

    // Listeners are removed through the kept references after the fields are cleared, so these
    // views no longer call into the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    ibConfigView.setOnClickListener(null);
    ibConfigView = null;
    ibLetterView.setOnClickListener(null);
    ibLetterView = null;
  }
}
