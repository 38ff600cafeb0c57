package com.solmevik.asiaLink.frame.adapter;

/**
 * The adapter type of AppListMenuActivity; same paging, state and footer as AppListAdapter.
 */
public abstract class AppListMenuAdapter<T> extends AppListAdapter<T> {
}
