package com.solmevik.asiaLink.frame.adapter;

/**
 * The adapter type of AppRecyclerMenuFragment; same paging, state and footer as
 * AppRecyclerAdapter.
 */
public abstract class AppRecyclerMenuAdapter<T> extends AppRecyclerAdapter<T> {
}
