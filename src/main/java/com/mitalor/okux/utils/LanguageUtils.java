/*
 * Turns a stored language number into a language tag and applies it to Android resources.
 * putLanguageType saves the enum's value in Hawk. getLanguage maps that number through the tags
 * table, or derives a tag from the device locale when the number is 0 or out of range. toLocale
 * turns a tag into a Locale, and updateLanguage pushes it into the default locale and a context's
 * resources.
 */
package com.mitalor.okux.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.view.language.LanguageType;

import java.util.Locale;

/**
 * The language chosen in LanguageSwitchActivity: stored in Hawk as a LanguageType value (0 follows
 * the system), read back as a language tag of LanguageType, and applied to each screen's
 * Configuration by BaseActivity.
 */
public class LanguageUtils {

    private static final String KEY_LANGUAGE_TYPE = "LanguageType";

    /**
     * Tags indexed by LanguageType value; index 0 (follow system) has none.
     */
    private static String[] tags() {
        return new String[]{null, LanguageType.Chinese, LanguageType.English, LanguageType.Korean,
                LanguageType.Portuguese, LanguageType.Japanese, LanguageType.Espana,
                LanguageType.Chinese_Traditional, LanguageType.French, LanguageType.German,
                LanguageType.Thai, LanguageType.Russian, LanguageType.Arabic, LanguageType.Turkish,
                LanguageType.Italian, LanguageType.Dutch, LanguageType.Vietnamese,
                LanguageType.Persian, LanguageType.Indonesian, LanguageType.Malay,
                LanguageType.Hungarian, LanguageType.Ukrainian, LanguageType.Polish,
                LanguageType.Estonian, LanguageType.Greek, LanguageType.Latvian,
                LanguageType.Bulgarian, LanguageType.Danish, LanguageType.Belarusian,
                LanguageType.Lithuanian, LanguageType.Georgian};
    }

    /**
     * The stored LanguageType value, 0 (follow system) when nothing is stored.
     */
    public static int getLanguageType() {
        // Hawk.isBuilt guards reads made before Hawk is initialised; such reads give 0 and so
        // follow the system.
        return Hawk.isBuilt() ? Hawk.get(KEY_LANGUAGE_TYPE, 0) : 0;
    }

    public static void putLanguageType(LanguageType type) {
        Hawk.put(KEY_LANGUAGE_TYPE, type.getValue());
    }

    /**
     * The tag of the stored language; when following the system, the system language if the app
     * has it, otherwise English.
     */
    public static String getLanguage() {
        String[] tags = tags();
        int type = getLanguageType();
        // A stored number outside 1 to tags.length - 1 is treated like 0 and falls through to the
        // system language.
        if (type > 0 && type < tags.length) {
            return tags[type];
        }
        // The device locale is read from the system resources rather than from a context, so a
        // language applied by updateLanguage does not feed back into the follow-system choice.
        Locale system = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        if (system == null) {
            return LanguageType.English;
        }
        String lang = system.getLanguage();
        if ("zh".equals(lang)) {
            String country = system.getCountry();
            // Chinese is split by script first, then by region. A zh locale with the Hant script,
            // or region TW, HK or MO, maps to traditional; any other zh, such as zh_CN or zh_SG,
            // maps to simplified.
            boolean traditional = "Hant".equals(system.getScript())
                    || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? LanguageType.Chinese_Traditional : LanguageType.Chinese;
        }
        if ("in".equals(lang)) {
            lang = LanguageType.Indonesian; // older Java code for Indonesian
        }
        // Starts at 1 because index 0 is null. A system language with no tag in the table falls
        // back to English below.
        for (int i = 1; i < tags.length; i++) {
            if (tags[i].equals(lang)) {
                return lang;
            }
        }
        return LanguageType.English;
    }

    /**
     * The Locale for a tag, as LanguageSwitchActivity sets it.
     */
    public static Locale toLocale(String language) {
        // Chinese and Korean get locales with a country (zh_CN, ko_KR) rather than ones built from
        // the bare tag.
        if (LanguageType.Chinese.equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (LanguageType.Korean.equals(language)) {
            return Locale.KOREA;
        }
        return Locale.forLanguageTag(language);
    }

    /**
     * Sets the language on the context's own resources and returns a context configured with it
     * (for attachBaseContext).
     */
    @SuppressWarnings("deprecation")
    public static Context updateLanguage(Context context, String language) {
        Locale locale = toLocale(language);
        // Also changes the JVM default locale, which anything using Locale.getDefault then
        // follows, such as the Geocoder in LocationUtils.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy so the Configuration held by the resources is not changed in place
        // before updateConfiguration applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
