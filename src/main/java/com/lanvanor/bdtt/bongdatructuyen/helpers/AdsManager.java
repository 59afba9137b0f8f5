/*
 * Chooses one ad provider per instance: "fan", in any letter case, selects FanAdProvider, and any
 * other name, null included, selects DefaultAdProvider. The one-argument constructor takes the
 * name from AppConfig. initAds initialises both provider classes, so either one can be chosen
 * later.
 */
package com.lanvanor.bdtt.bongdatructuyen.helpers;

import android.content.Context;

import com.lanvanor.bdtt.bongdatructuyen.config.AppConfig;

import lib.common.core.ads.AdProvider;
import lib.common.core.ads.DefaultAdProvider;
import lib.common.core.ads.FanAdProvider;

public class AdsManager {

    private AdProvider provider;

    public AdsManager(Context context) {
        this(context, AppConfig.getInstance(context).adProvider);
    }

    public AdsManager(Context context, String providerName) {
        // Putting the constant first lets a null name fall through to the default provider without
        // throwing.
        if ("fan".equalsIgnoreCase(providerName)) {
            provider = new FanAdProvider(context);
        } else {
            provider = new DefaultAdProvider(context);
        }
    }

    public static void initAds(Context applicationContext) {
        DefaultAdProvider.init(applicationContext);
        FanAdProvider.init(applicationContext);
    }

    public void showAd() {
        provider.showAd();
    }

    public AdProvider getProvider() {
        return provider;
    }

}
