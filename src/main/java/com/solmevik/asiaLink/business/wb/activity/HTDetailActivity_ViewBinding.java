/*
 * Fills HTDetailActivity's four view fields from a view tree and clears them again. The
 * one-argument constructor uses the window's decor view as that tree. Each lookup goes by resource
 * id and fails at once if the view is missing or has another type. unbind nulls the same fields
 * and may be called only once.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class HTDetailActivity_ViewBinding implements Unbinder {
  private HTDetailActivity target;

  public HTDetailActivity_ViewBinding(HTDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HTDetailActivity_ViewBinding(HTDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HTDetailActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pdfViewPager = null;
    target.remotePdfRoot = null;
    target.backLayout = null;
  }
}
