package com.prinero.runway.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.prinero.runway.mvp.ui.main.MainActivity;

import java.util.Locale;

/**
 * The app language chosen in LanguageSettingActivity. The type numbers are the positions of the
 * choices in that screen's list: 0 follows the system, 1 is English. The choice is kept in the
 * "language" preferences and applied to every activity's base context.
 */
public class Language {

    private static final String PREFS = "language";
    private static final String KEY_TYPE = "language_type";

    public static final int TYPE_AUTO = 0;
    public static final int TYPE_ENGLISH = 1;

    public static final Language AUTO = new Language(TYPE_AUTO, "跟随系统", "Auto");
    public static final Language ENGLISH = new Language(TYPE_ENGLISH, "English", "英文");

    public final int type;
    /** Row title, in the language itself. */
    public final String title;
    /** Row subtitle. */
    public final String desc;

    private Language(int type, String title, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
    }

    /**
     * The stored type; TYPE_AUTO when nothing was chosen yet.
     */
    public static int getLanguageType(Context context) {
        return prefs(context).getInt(KEY_TYPE, TYPE_AUTO);
    }

    public static void putLanguageType(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
    }

    /**
     * True when the screens are shown in English: English was chosen, or the system language is
     * English while following the system.
     */
    public static boolean isEnglish(Context context) {
        return Locale.ENGLISH.getLanguage().equals(getLocale(getLanguageType(context)).getLanguage());
    }

    /**
     * True when the given type resolves to the language the context already shows, so nothing
     * needs to be reloaded.
     */
    public static boolean isSameLanguage(Context context, int type) {
        Locale current = currentLocale(context.getResources().getConfiguration());
        return getLocale(type).getLanguage().equals(current.getLanguage());
    }

    /**
     * Switches the context's resources (and the default locale) to the type's language.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, int type) {
        Locale locale = getLocale(type);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        applyLocale(config, locale);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(config, metrics);
    }

    /**
     * The base context an activity attaches, with the stored language applied.
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = getLocale(getLanguageType(context));
        Configuration config = new Configuration(context.getResources().getConfiguration());
        applyLocale(config, locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(config);
        }
        setLocale(context, getLanguageType(context));
        return context;
    }

    /**
     * Restarts the app at the main screen so every screen is rebuilt in the new language.
     */
    public static void toRestartMainActvity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static Locale getLocale(int type) {
        if (type == TYPE_ENGLISH) {
            return Locale.ENGLISH;
        }
        return currentLocale(Resources.getSystem().getConfiguration());
    }

    @SuppressWarnings("deprecation")
    private static Locale currentLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
