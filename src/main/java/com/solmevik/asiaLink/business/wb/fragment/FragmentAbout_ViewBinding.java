/*
 * Connects FragmentAbout to its layout in the Butter Knife style. The constructor looks up three
 * TextViews and writes them into the fragment's package-private fields. It also gives five
 * clickable views a debounced listener, and every one of them forwards to target.onViewClicked,
 * which switches on the view id. The clickable views are kept in fields so unbind() can later
 * detach their listeners and null everything. A binding is meant to be unbound once; a second
 * unbind() throws IllegalStateException.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class FragmentAbout_ViewBinding implements Unbinder {
    private FragmentAbout target;

    /**
     * Held only so unbind() can reach these views and remove their listeners.
     */
    private View privacyBnView;
    private View disclaimerBnView;
    private View contactBnView;
    private View versionBnView;
    private View backLayoutView;

    /**
     * findRequiredView throws if an id is missing from source, so the layout must contain all
     * eight ids used here.
     */
    public FragmentAbout_ViewBinding(final FragmentAbout target, final View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'tvVersion'", TextView.class);
        target.copyrightInfo = Utils.findRequiredViewAsType(source, R.id.copyrightInfo, "field 'copyrightInfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.privacyBn, "method 'onViewClicked'");
        privacyBnView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap opens
        // only one web page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.disclaimerBn, "method 'onViewClicked'");
        disclaimerBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.contactBn, "method 'onViewClicked'");
        contactBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.versionBn, "method 'onViewClicked'");
        versionBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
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
        // Copying target to a local and nulling the field first makes a second unbind() fail fast
        // instead of clearing views twice.
        FragmentAbout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.copyrightInfo = null;
        target.tvTitle = null;

        // Removing each listener drops the anonymous class that captured target, so the views no
        // longer hold the fragment.
        privacyBnView.setOnClickListener(null);
        privacyBnView = null;
        disclaimerBnView.setOnClickListener(null);
        disclaimerBnView = null;
        contactBnView.setOnClickListener(null);
        contactBnView = null;
        versionBnView.setOnClickListener(null);
        versionBnView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
