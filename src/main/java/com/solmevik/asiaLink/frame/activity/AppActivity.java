package com.solmevik.asiaLink.frame.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.wb.utils.AppLanguageUtils;
import com.solmevik.asiaLink.common.util.ColorUtil;

/**
 * Base of every screen: it applies the saved theme and the app language, keeps isFront while the
 * screen is in front, recolours views and shows the wait dialog.
 */
public class AppActivity extends AppCompatActivity {
    /** True between onResume and onPause. */
    public boolean isFront;
    private Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ColorUtil.getThemeID());
        AppLanguageUtils.changeAppLanguage(this, AppContext.getInstance().getLangCode());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Gives the content the theme's background and every text (not buttons, not web pages) the
     * theme's font colour.
     */
    public void changeChildWidgetColor(ViewGroup viewGroup) {
        View content = viewGroup.findViewById(android.R.id.content);
        if (content != null) {
            content.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        }
        tintTexts(viewGroup, ColorUtil.getPrimaryFontColor());
    }

    private void tintTexts(ViewGroup viewGroup, int fontColor) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView && !(child instanceof Button)) {
                ((TextView) child).setTextColor(fontColor);
            } else if (child instanceof ViewGroup && !(child instanceof WebView)) {
                tintTexts((ViewGroup) child, fontColor);
            }
        }
    }

    /**
     * Applies the saved theme to this screen and its status bar.
     */
    protected void changeTheme() {
        setTheme(ColorUtil.getThemeID());
        ColorUtil.setStatusBarColor(this, ColorUtil.getPrimaryBgColor());
    }

    protected void switchLanguage(String langCode) {
        AppLanguageUtils.changeAppLanguage(this, langCode);
        AppLanguageUtils.changeAppLanguage(getApplicationContext(), langCode);
    }

    protected Dialog showWaitDialog(int resId, boolean cancelable) {
        hideWaitDialog();
        waitDialog = new AlertDialog.Builder(this).setMessage(resId).setCancelable(cancelable).show();
        return waitDialog;
    }

    protected void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /** Reloads the screen's data; list screens override it. */
    public void refreshData() {
    }
}
