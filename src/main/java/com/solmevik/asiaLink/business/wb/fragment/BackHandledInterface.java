/*
 * Callback for a host, so that a BackHandledFragment can register itself as the selected one.
 */
package com.solmevik.asiaLink.business.wb.fragment;

public interface BackHandledInterface {
    public abstract void setSelectedFragment(BackHandledFragment backHandledFragment);
}
