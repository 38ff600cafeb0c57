package com.solmevik.asiaLink.common.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import com.solmevik.asiaLink.R;

/**
 * Back twice to leave: the first back press shows a hint, a second one within 2 s finishes the
 * activity.
 */
public class AppDoubleClickExit {
    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long mLastBackTime;
    private Toast mToast;

    public AppDoubleClickExit(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns true when the back key was consumed, false for any other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (mLastBackTime != 0 && now - mLastBackTime < EXIT_INTERVAL) {
            if (mToast != null) {
                mToast.cancel();
            }
            mLastBackTime = 0;
            mActivity.finish();
        } else {
            mLastBackTime = now;
            mToast = Toast.makeText(mActivity, R.string.double_click_exit_tip, Toast.LENGTH_SHORT);
            mToast.show();
        }
        return true;
    }
}
