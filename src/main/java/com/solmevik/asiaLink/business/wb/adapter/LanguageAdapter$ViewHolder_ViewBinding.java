/*
 * Fills a LanguageAdapter.ViewHolder's name and checkedBtn from a row view and nulls them on
 * unbind; a second unbind throws because target is already null.
 */
package com.solmevik.asiaLink.business.wb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.ViewHolder target;

    /**
     * Either lookup throws IllegalStateException if the row layout lacks the id or holds a view of
     * another type there.
     */
    public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.checkedBtn = Utils.findRequiredViewAsType(source, R.id.checkedBtn, "field 'checkedBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.checkedBtn = null;
    }
}
