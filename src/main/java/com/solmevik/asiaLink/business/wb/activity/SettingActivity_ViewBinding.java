package com.solmevik.asiaLink.business.wb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.CircleImageView;

/**
 * Binds SettingActivity's views and sends every click to its single onViewClicked, which has to
 * tell the views apart by id. The viewN fields keep the clicked views so unbind can detach their
 * listeners later.
 */
public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must be set
     * before this runs or the required lookups below fail.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is absent or the view has another type. The
        // layout must therefore contain all of these ids, and one missing view fails the whole
        // binding.
        target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", TextView.class);
        target.langCode = Utils.findRequiredViewAsType(source, R.id.langCode, "field 'langCode'", TextView.class);
        target.defDisplayColor = Utils.findRequiredViewAsType(source, R.id.defDisplayColor, "field 'defDisplayColor'", TextView.class);
        // The message names both the field and the method because this one view is stored on the
        // activity and also takes clicks.
        View view = Utils.findRequiredView(source, R.id.logoutBn, "field 'logoutBn' and method 'onViewClicked'");
        target.logoutBn = Utils.castView(view, R.id.logoutBn, "field 'logoutBn'", Button.class);
        view2 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one. This applies across all views bound this way, so a fast double tap on logout
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.switch_applock, "field 'appLock' and method 'onViewClicked'");
        target.appLock = Utils.castView(view1, R.id.switch_applock, "field 'appLock'", SwitchCompat.class);
        view3 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

      View view4 =  Utils.findRequiredView(source, R.id.switch_fplogin, "field 'fpLogin' and method 'onViewClicked'");
        target.fpLogin = Utils.castView(view4, R.id.switch_fplogin, "field 'fpLogin'", SwitchCompat.class);
        // The local view4 shadows the field of the same name, so the field has to be written
        // through this.
        this.view4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvChangepwd = Utils.findRequiredViewAsType(source, R.id.tv_changepwd, "field 'tvChangepwd'", TextView.class);
        target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);

        target.tvQuicklogin = Utils.findRequiredViewAsType(source, R.id.tv_quicklogin, "field 'tvQuicklogin'", TextView.class);
        target.photoMess = Utils.findRequiredViewAsType(source, R.id.photoMess, "field 'photoMess'", CircleImageView.class);
        target.photoBn = Utils.findRequiredViewAsType(source, R.id.photoBn, "field 'photoBn'", LinearLayout.class);
        // From here on the views are bound for clicks only and get no field on the activity. Only
        // this binding holds them.
        view5 = Utils.findRequiredView(source, R.id.cleanBn, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view6 = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7 = Utils.findRequiredView(source, R.id.meInfoBn, "method 'onViewClicked'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view8 = Utils.findRequiredView(source,R.id.modifyLoginPassBn,"method 'onViewClicked'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view9 = Utils.findRequiredView(source,R.id.defDisplayColorBn, "method 'onViewClicked'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view10 = Utils.findRequiredView(source,R.id.aboutmeBn, "method 'onViewClicked'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view11 = Utils.findRequiredView(source,R.id.langCodeBn,"method 'onViewClicked'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }



    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;

    /**
     * Works once. A second call throws because target is cleared first. It nulls the activity's
     * view fields and then detaches every click listener, so no click reaches onViewClicked after
     * unbinding.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.loginName = null;
        target.langCode = null;
        target.defDisplayColor = null;
        target.logoutBn = null;
        target.appLock = null;
        target.fpLogin = null;
        target.tvTitle = null;
        target.tvAccount = null;
        target.tvChangepwd = null;
        target.tvColor = null;
        target.tvLanguage = null;
        target.tvLock = null;
        target.tvAbout = null;
        target.tvClean = null;
        target.container = null;
        target.tvQuicklogin = null;

        target.photoMess = null;
        target.photoBn = null;


        // Every viewN is assigned in the constructor, so none is null on the first unbind.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;

      view4.setOnClickListener(null);
      view4 = null;

        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;


    }
}
