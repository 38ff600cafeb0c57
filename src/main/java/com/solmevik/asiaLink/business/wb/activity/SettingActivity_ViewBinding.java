/*
 * Looks up SettingActivity's views by id under a root view, stores them in the activity's fields,
 * and attaches a debouncing click listener to ten of them. Each listener passes the clicked view
 * to target.onViewClicked. Every lookup is required and fails fast on a missing id, so
 * construction must finish before the activity uses those fields. unbind undoes both halves: it
 * nulls the activity's view fields, then detaches each listener, and a second call throws because
 * target is already null.
 */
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
 * tell the views apart by id. The *View fields keep the clicked views so unbind can detach their
 * listeners later.
 */
public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which tests it for null to tell whether the
     * bindings were already cleared.
     */
    private SettingActivity target;

    /**
     * Searches the window's decor view, so the activity's content view has to be set before this
     * runs, or the required lookups below throw IllegalStateException.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequired* call throws IllegalStateException carrying the given description if
     * the id is not under source. castView and findRequiredViewAsType also throw when the view is
     * not of the requested class. A layout change that drops or retypes any id here therefore
     * fails at bind time rather than later.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", TextView.class);
        target.langCode = Utils.findRequiredViewAsType(source, R.id.langCode, "field 'langCode'", TextView.class);
        target.defDisplayColor = Utils.findRequiredViewAsType(source, R.id.defDisplayColor, "field 'defDisplayColor'", TextView.class);
        // The view is fetched uncast first so the same instance can fill the typed field and
        // receive the listener. The description names both uses, so a missing id reports which
        // field and which method depended on it.
        View view = Utils.findRequiredView(source, R.id.logoutBn, "field 'logoutBn' and method 'onViewClicked'");
        target.logoutBn = Utils.castView(view, R.id.logoutBn, "field 'logoutBn'", Button.class);
        logoutBnView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been released on the main thread, so rapid double taps, even across two bound views,
        // do not both reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // clicked is the tapped view itself, so onViewClicked can branch on its id.
                target.onViewClicked(clicked);
            }
        });
        // Both switches are bound like logoutBn: typed as SwitchCompat for the activity and kept
        // as plain Views for unbind. Their taps go to the same onViewClicked rather than to a
        // checked-change callback.
        View appLockView = Utils.findRequiredView(source, R.id.switch_applock, "field 'appLock' and method 'onViewClicked'");
        target.appLock = Utils.castView(appLockView, R.id.switch_applock, "field 'appLock'", SwitchCompat.class);
        switchApplockView = appLockView;
        appLockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

      View fpLoginView =  Utils.findRequiredView(source, R.id.switch_fplogin, "field 'fpLogin' and method 'onViewClicked'");
        target.fpLogin = Utils.castView(fpLoginView, R.id.switch_fplogin, "field 'fpLogin'", SwitchCompat.class);
        switchFploginView = fpLoginView;
        fpLoginView.setOnClickListener(new DebouncingOnClickListener() {

          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });

        // Display-only views get no listener, so no *View field is kept for them and unbind only
        // nulls the activity field.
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
        // cleanBn and the views after it are bound only for clicks and have no activity field. The
        // *View field is the only reference the binding keeps for detaching the listener later.
        cleanBnView = Utils.findRequiredView(source, R.id.cleanBn, "method 'onViewClicked'");
        cleanBnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        backLayoutView = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
        backLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        meInfoBnView = Utils.findRequiredView(source, R.id.meInfoBn, "method 'onViewClicked'");
        meInfoBnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        modifyLoginPassBnView = Utils.findRequiredView(source,R.id.modifyLoginPassBn,"method 'onViewClicked'");
        modifyLoginPassBnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        defDisplayColorBnView = Utils.findRequiredView(source,R.id.defDisplayColorBn, "method 'onViewClicked'");
        defDisplayColorBnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        aboutmeBnView = Utils.findRequiredView(source,R.id.aboutmeBn, "method 'onViewClicked'");
        aboutmeBnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        langCodeBnView = Utils.findRequiredView(source,R.id.langCodeBn,"method 'onViewClicked'");
        langCodeBnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }



    /**
     * There is one field for each of the ten views given a listener in the constructor, and unbind
     * calls setOnClickListener(null) on each. A view added with a listener in the constructor
     * needs a matching field here and a step in unbind.
     */
    private View logoutBnView;
    private View switchApplockView;
    private View switchFploginView;
    private View cleanBnView;
    private View backLayoutView;
    private View meInfoBnView;
    private View modifyLoginPassBnView;
    private View defDisplayColorBnView;
    private View aboutmeBnView;
    private View langCodeBnView;

    /**
     * After this returns, the activity's bound fields are null and the bound views no longer hold
     * the listeners created in the constructor.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated call hits the check above even if this one
        // stops partway.
        this.target = null;
        // Nulling the activity's fields lets the view tree be released without the activity
        // pointing into it; activity code that reads these fields afterward sees null.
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


        // Every *View field is assigned in the constructor, so none is null on the first unbind.
        logoutBnView.setOnClickListener(null);
        logoutBnView = null;
        // Each anonymous listener captures target, so clearing the listeners removes the views'
        // references back to the activity.
        switchApplockView.setOnClickListener(null);
        switchApplockView = null;

      switchFploginView.setOnClickListener(null);
      switchFploginView = null;

        cleanBnView.setOnClickListener(null);
        cleanBnView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        meInfoBnView.setOnClickListener(null);
        meInfoBnView = null;
        modifyLoginPassBnView.setOnClickListener(null);
        modifyLoginPassBnView = null;
        defDisplayColorBnView.setOnClickListener(null);
        defDisplayColorBnView = null;
        aboutmeBnView.setOnClickListener(null);
        aboutmeBnView = null;
        langCodeBnView.setOnClickListener(null);
        langCodeBnView = null;


    }
}
