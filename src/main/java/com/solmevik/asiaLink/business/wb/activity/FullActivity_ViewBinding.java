/*
 * Binds FullActivity's webview field to the LinearLayout with id webview when the binding is
 * created, and clears that field on unbind.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class FullActivity_ViewBinding implements Unbinder {
  private FullActivity target;

  public FullActivity_ViewBinding(FullActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullActivity_ViewBinding(FullActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FullActivity target = this.target;
    // A second call to unbind throws instead of silently clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
