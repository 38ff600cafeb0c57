package com.solmevik.asiaLink.business.wb.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.solmevik.asiaLink.AppConfig;

import java.util.Locale;

/**
 * 多语言切换: sc shows simplified Chinese, tc traditional Chinese, anything else English.
 */
public class AppLanguageUtils {

    public static Locale getLocaleByLanguage(String langCode) {
        if (AppConfig.EN_SC_TYPE.equals(langCode)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (AppConfig.EN_TC_TYPE.equals(langCode)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.ENGLISH;
    }

    /**
     * Switches the resources of the context, so strings read from it after this call come in the
     * new language.
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String langCode) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocaleByLanguage(langCode));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
