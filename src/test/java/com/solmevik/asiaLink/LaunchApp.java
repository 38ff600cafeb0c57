/*
 * Prints the app's launcher screen as an indented view tree. A StubServer on port 18080 stays open
 * while the manifest's launcher activity is found through the package manager, loaded by class
 * name and taken through setup. print then walks the content view depth first into a StringBuilder
 * that goes to standard output.
 */
package com.solmevik.asiaLink;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not a test): starts the stand-in server on the port of
 * R.string.baseurl, launches the manifest's launcher activity under Robolectric and prints the
 * visible screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // try-with-resources closes the server after printing, or when launching throws.
        try (StubServer server = new StubServer(18080)) {
            android.content.Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Class.forName gives a Class<?>, hence the unchecked cast and its suppression.
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            StringBuilder screen = new StringBuilder("\n=== " + launcher.getSimpleName() + " (stand-in server on "
                    + server.base + ") ===\n");
            print(activity.findViewById(android.R.id.content), 0, screen);
            System.out.println(screen);
        }
    }

    private static void print(View view, int depth, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Two spaces per level; for example a TextView with id title and text Hi at depth 2 prints
        // four spaces in as TextView #title "Hi".
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            out.append(" [").append(view.getContentDescription()).append(']');
        }
        if (!view.isEnabled()) {
            out.append(" (disabled)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
