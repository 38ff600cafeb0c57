/*
 * Reads and writes theme settings through PropertiesUtil and turns them into Android color ints
 * and a style ID. saveTheme stores a ThemeBean under "theme_*" keys, and getTheme, the color
 * getters and isDarkTheme read those same keys back, so renaming a key in one place means renaming
 * it in all. Color getters fall back to fixed hex colors when the stored value is empty.
 * setStatusBarColor paints an activity's status bar and stops its first content view from fitting
 * system windows.
 */
package com.solmevik.asiaLink.common.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.ThemeBean;

import java.util.Properties;

public class ColorUtil {

    /**
     * DrawableCompat.wrap may return a different object than the one passed in, so callers must
     * use the returned drawable for the tint to show.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * A stored value must be a string Color.parseColor accepts, such as "#RRGGBB", or parseColor
     * throws IllegalArgumentException; only an empty value falls back to white.
     */
    public static int getPrimaryBgColor() {
        String color = PropertiesUtil.get("theme_bgcolor");
        if (!StringUtils.isEmpty(color)) {
            return Color.parseColor(color);
        } else {
            return Color.parseColor("#FFFFFF");
        }
    }

    public static int getCommonColor() {
        return Color.parseColor("#2D7EDA");
    }

    public static int getPrimaryFontColor() {
        String color = PropertiesUtil.get("theme_fontcolor");
        if (!StringUtils.isEmpty(color)) {
            return Color.parseColor(color);
        } else {
            return Color.parseColor("#000000");
        }
    }

    /**
     * The fallback is black, the same as the font color's fallback.
     */
    public static int getBarSelectColor() {
        String color = PropertiesUtil.get("theme_barcolor");
        if (!StringUtils.isEmpty(color)) {
            return Color.parseColor(color);
        } else {
            return Color.parseColor("#000000");
        }
    }

    public static int getBarNormalColor() {
        return Color.parseColor("#9E9E9E");
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        // The content frame has no child until the activity has set its content view, so the inset
        // changes are skipped in that case.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    public static void saveTheme(ThemeBean theme) {

        // The anonymous Properties subclass fills itself in its instance initializer;
        // Properties.setProperty throws NullPointerException on a null value, so every ThemeBean
        // getter used here must return non-null.
        PropertiesUtil.set(new Properties() {
            {
                setProperty("theme_key", theme.getKey());
                setProperty("theme_value", theme.getValue());
                setProperty("theme_bgcolor", theme.getBgcolor());
                setProperty("theme_fontcolor", theme.getFontcolor());
                setProperty("theme_barcolor", theme.getBarColor());
                setProperty("theme_isDark", theme.getIsDark());
                setProperty("theme_name", theme.getName());
                setProperty("theme_chsName", theme.getChsName());
                setProperty("theme_chtName", theme.getChtName());
            }
        });
    }

    /**
     * Builds a fresh bean from storage on each call, so changes made to the returned bean are not
     * saved until it is passed to saveTheme.
     */
    public static ThemeBean getTheme() {
        ThemeBean theme = new ThemeBean();

        theme.setKey(PropertiesUtil.get("theme_key"));
        theme.setValue(PropertiesUtil.get("theme_value"));
        theme.setBgcolor(PropertiesUtil.get("theme_bgcolor"));
        theme.setFontcolor(PropertiesUtil.get("theme_fontcolor"));
        theme.setBarColor(PropertiesUtil.get("theme_barcolor"));
        theme.setIsDark(PropertiesUtil.get("theme_isDark"));
        theme.setName(PropertiesUtil.get("theme_name"));
        theme.setChsName(PropertiesUtil.get("theme_chsName"));
        theme.setChtName(PropertiesUtil.get("theme_chtName"));

        return theme;
    }

    public static boolean isDarkTheme() {
        String isDark = PropertiesUtil.get("theme_isDark");
        // Only the exact string "1" counts as dark; "true", "0" or a missing value all give false.
        if ("1".equals(isDark)) {
            return true;
        } else {
            return false;
        }
    }

    public static int getThemeID() {
        if (isDarkTheme()) {
            return R.style.wb_theme_black;
        } else {
            return R.style.wb_theme_white;
        }
    }
}
