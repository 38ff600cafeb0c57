/*
 * Fixes the setup order for subclasses. Bindings exist before initViews runs, because
 * onViewCreated always follows onCreateView, and they are released in onDestroyView after the
 * super call. setCurrentFragment reaches only hosts that implement BackHandledInterface; other
 * hosts are skipped and never learn which fragment takes the back key.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates createLayout(), binds its views with ButterKnife and then calls initViews().
 */
public abstract class BaseFragment extends BackHandledFragment {
    private Unbinder unbinder;

    protected abstract int createLayout();

    public abstract void initViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(createLayout(), container, false);
        // Kept so onDestroyView can release the bindings; bound fields must not be used after
        // that.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Tells the host which fragment handles the back key now.
     */
    protected void setCurrentFragment(BackHandledFragment fragment) {
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(fragment);
        }
    }
}
