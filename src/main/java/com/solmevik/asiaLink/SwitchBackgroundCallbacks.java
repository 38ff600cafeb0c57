package com.solmevik.asiaLink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.solmevik.asiaLink.business.wb.activity.AuthActivity;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

/**
 * 前后台切换回调. AppContext.startedActivityCount counts the started activities; when it falls to 0 the app
 * has gone to the background. Coming back with the app lock (APPLOCK) on shows AuthActivity, which
 * clears the background flag once it is up.
 */
public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Application application;

    public SwitchBackgroundCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppContext.startedActivityCount++;
        if (AppContext.startedActivityCount == 1 && AppContext.getBackgroundFlag()
                && !(activity instanceof AuthActivity) && PreferenceUtil.getBoolean("APPLOCK", false)) {
            Intent intent = new Intent(application, AuthActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppContext.startedActivityCount--;
        if (AppContext.startedActivityCount == 0) {
            AppContext.setBackgroundFlag(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
