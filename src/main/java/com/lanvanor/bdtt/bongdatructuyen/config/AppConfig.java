/*
 * Holds remotely supplied app settings, read and written with Gson as one JSON string in a private
 * SharedPreferences file. getInstance builds a single shared instance from the stored JSON on
 * first use. It falls back to the field defaults when nothing is stored or parsing throws, and it
 * sets the application context on every call. save writes the whole object back, and clearInstance
 * makes the next getInstance read storage again. The three unlock checks read PrefsHelper through
 * that context, so getInstance must have run first.
 */
package com.lanvanor.bdtt.bongdatructuyen.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import lib.common.core.utils.PrefsHelper;

public class AppConfig {

    @SerializedName("name")
    public String appName;

    @SerializedName("isReview")
    public boolean isReview = true;
    @SerializedName("nbClicksToShowAd")
    public int nbClicksToShowAd = 2;
    @SerializedName("nbBackClicksToShowAd")
    public int nbBackClicksToShowAd = 3;
    @SerializedName("nbClickLinkToShowAd")
    public int nbClickLinkToShowAd = 3;
    @SerializedName("adProvider")
    public String adProvider;
    @SerializedName("showBannerInVideo")
    public boolean showBannerInVideo = true;

    @SerializedName("appLocale")
    public String appLocale;

    @SerializedName("lastVersion")
    public int lastVersion = 1;
    @SerializedName("ddurl")
    public String ddUrl;
    @SerializedName("message")
    public String message;
    @SerializedName("rating_disable")
    public boolean ratingDisabled = false;
    @SerializedName("highlight")
    public int highlightLimit = 0;
    @SerializedName("live")
    public int liveLimit = 0;
    @SerializedName("tv")
    public int tvLimit = 0;
    @SerializedName("showAdAfterEnterScreen")
    public boolean showAdAfterEnterScreen = true;
    @SerializedName("ip_country")
    public String ipCountry;
    @SerializedName("unlocked")
    public boolean unlocked = false;

    /**
     * transient keeps Gson from writing the context into the saved JSON; only getInstance sets it.
     */
    private transient Context appContext;

    /**
     * Gson also runs this no-arg constructor, so the field initialisers above stay in effect for
     * any key the JSON leaves out.
     */
    private AppConfig() {
    }

    public void save(Context context) {
        context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE).edit()
                .putString("appcfg", (new Gson()).toJson(this)).apply();
    }

    static AppConfig instance;

    public static void clearInstance() {
        instance = null;
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            try {
                // With nothing saved, getString returns null, fromJson then yields null, and the
                // fallback below supplies defaults.
                String cfgStr = context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE).getString("appcfg", null);
                instance = (new Gson()).fromJson(cfgStr, AppConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Covers no stored JSON, a parse that threw, and a stored JSON literal null.
        if (instance == null) {
            instance = new AppConfig();
        }

        //noinspection ConstantConditions
        instance.appContext = context.getApplicationContext();

        return instance;
    }

    /**
     * Unlocked once the PrefsHelper count exceeds highlightLimit, e.g. a limit of 0 unlocks at a
     * count of 1. A negative limit turns the count rule off, leaving only the "unlocked"
     * preference, which is read from PrefsHelper rather than from the unlocked field.
     */
    public boolean isHighlightUnlocked() {
        return (highlightLimit >= 0 && PrefsHelper.getInstance(appContext).getCount() > highlightLimit)
                || PrefsHelper.getInstance(appContext).getBoolean("unlocked", false);
    }

    /**
     * Same rule as isHighlightUnlocked, using liveLimit.
     */
    public boolean isLiveUnlocked() {
        return (liveLimit >= 0 && PrefsHelper.getInstance(appContext).getCount() > liveLimit)
                || PrefsHelper.getInstance(appContext).getBoolean("unlocked", false);
    }

    /**
     * Same rule as isHighlightUnlocked, using tvLimit.
     */
    public boolean isTvUnlocked() {
        return (tvLimit >= 0 && PrefsHelper.getInstance(appContext).getCount() > tvLimit)
                || PrefsHelper.getInstance(appContext).getBoolean("unlocked", false);
    }

}
