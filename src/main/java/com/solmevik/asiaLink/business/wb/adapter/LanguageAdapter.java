/*
 * Shows a list of strings as rows and makes checkedBtn visible only on rows whose text equals
 * currentTitle. getView reuses row views through a ViewHolder kept in each view's tag.
 * setCurrentTitle and setData replace state, then call notifyDataSetChanged so the visible rows
 * are rebuilt.
 */
package com.solmevik.asiaLink.business.wb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's argument, which must be non-null because getCount calls size
     * on it.
     */
    private List list = new ArrayList();
    private String currentTitle;

    public LanguageAdapter(Context context, List list, String currentTitle) {
        this.context = context;
        this.list = list;
        this.currentTitle = currentTitle;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LanguageAdapter.ViewHolder holder;
        // A view is reused only when its tag holds a holder; otherwise a fresh row is inflated and
        // tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (LanguageAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wb_language, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Elements are cast to String, so a list of other objects throws ClassCastException here.
        String item = (String) list.get(position);
        holder.name.setText(item);
        // Both branches are needed because a reused row may still show the check from an earlier
        // position. With currentTitle "English", only the row "English" shows it; with a null
        // currentTitle, every row hides it.
        if (currentTitle != null && currentTitle.equals(item)) {
            holder.checkedBtn.setVisibility(View.VISIBLE);
        } else {
            holder.checkedBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
        notifyDataSetChanged();
    }

    public void setData(List list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkedBtn)
        ImageView checkedBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
