package com.solmevik.asiaLink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solmevik.asiaLink.business.wb.AndroidInterface;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: run the main looper, wait for background work, and act as the web page.
 */
public class TestUtil {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The first web view under the view. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    /** Calls TakeAction as the page of the activity's web view does, then runs the main looper. */
    public static void takeAction(Activity activity, String json) {
        AndroidInterface bridge = (AndroidInterface) shadowOf(webView(activity)).getJavascriptInterface("android");
        bridge.TakeAction(json);
        idle();
    }

    /**
     * Drops the default EventBus, so subscribers of one test don't hear the next. Pending main
     * thread work runs first: ButterKnife re-enables its clicks there, for every later test.
     */
    public static void resetEventBus() throws Exception {
        idle();
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
