/*
 * Binds NewsActivity's three view fields by ID and sends taps on back_layout to onViewClicked
 * through a debouncing listener. The findRequired helpers throw if a view is missing or has the
 * wrong type, so the layout must hold all three IDs. unbind nulls the fields and the listener, and
 * because it clears target on the first call, a second call throws.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View viewBackLayout;

  public NewsActivity_ViewBinding(NewsActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    // Kept so unbind can detach the click listener later.
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layWebview = Utils.findRequiredViewAsType(source, R.id.lay_webview, "field 'layWebview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.tvTitle = null;
    target.layWebview = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
  }
}
