/*
 * Binds four AppStart views by id into its fields and clears them on unbind. The one-argument
 * constructor searches the activity's decor view, so it must run after the content view is set.
 * Each lookup throws, naming the field, when the view is missing or of another type.
 */
package com.solmevik.asiaLink;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppStart_ViewBinding implements Unbinder {
  private AppStart target;

  @UiThread
  public AppStart_ViewBinding(AppStart target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppStart_ViewBinding(AppStart target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", LinearLayout.class);
    target.guideTo = Utils.findRequiredViewAsType(source, R.id.guideTo, "field 'guideTo'", ImageView.class);
    target.guideIn = Utils.findRequiredViewAsType(source, R.id.guideIn, "field 'guideIn'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppStart target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.point = null;
    target.guideTo = null;
    target.guideIn = null;
  }
}
