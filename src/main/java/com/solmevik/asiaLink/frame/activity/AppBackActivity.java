package com.solmevik.asiaLink.frame.activity;

import android.view.MenuItem;

/**
 * Base of screens opened on top of another one: the toolbar's up arrow closes them.
 */
public abstract class AppBackActivity extends AppActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
