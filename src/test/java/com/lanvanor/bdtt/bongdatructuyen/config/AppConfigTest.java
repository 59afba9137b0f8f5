/*
 * Checks AppConfig against shared preferences in three ways. Saving, then clearInstance and
 * getInstance, reads the values back. Missing or unparsable saved JSON gives the defaults. The
 * unlock checks read a count and an unlocked flag from the default preferences. WithServer clears
 * the instance before each test, so getInstance here starts from a fresh config.
 */
package com.lanvanor.bdtt.bongdatructuyen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppConfigTest extends WithServer {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void isSavedAndLoadedBack() {
        AppConfig config = AppConfig.getInstance(context);
        config.adProvider = "fan";
        config.nbClicksToShowAd = 5;
        config.isReview = false;
        config.save(context);

        AppConfig.clearInstance();
        AppConfig loaded = AppConfig.getInstance(context);
        assertEquals("fan", loaded.adProvider);
        assertEquals(5, loaded.nbClicksToShowAd);
        assertFalse(loaded.isReview);
    }

    @Test
    public void fallsBackToTheDefaultsWhenNothingOrGarbageIsSaved() {
        // Passing null to putString removes the key, so the loop covers both nothing saved and
        // text that is not JSON.
        for (String saved : new String[]{null, "{not json"}) {
            context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE).edit().putString("appcfg", saved).commit();
            AppConfig.clearInstance();
            AppConfig config = AppConfig.getInstance(context);
            assertTrue(config.isReview);
            assertEquals(2, config.nbClicksToShowAd);
            assertEquals(3, config.nbBackClicksToShowAd);
        }
    }

    @Test
    public void unlocksPastTheLimitOrWithTheUnlockedFlag() {
        AppConfig config = AppConfig.getInstance(context);
        // With no count stored the highlight check fails. A count of 1 passes it, while a live
        // limit of 1 and a tv limit of -1 still fail. The unlocked flag then passes both checks
        // whatever their limits.
        assertFalse(config.isHighlightUnlocked());

        // The same config object is kept throughout, so these checks read the preferences on each
        // call; a cached value would leave the results unchanged.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("count", 1).commit();
        assertTrue(config.isHighlightUnlocked());
        config.liveLimit = 1;
        assertFalse(config.isLiveUnlocked());
        config.tvLimit = -1;
        assertFalse(config.isTvUnlocked());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("unlocked", true).commit();
        assertTrue(config.isLiveUnlocked());
        assertTrue(config.isTvUnlocked());
    }
}
