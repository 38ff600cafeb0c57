package com.solmevik.asiaLink.business.wb.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that gets the first chance at the back key of its BackHandledInterface host.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true when the fragment handled the back key
     */
    public abstract boolean onBackPressed();
}
