/*
 * Checks the helpers package in three parts: which ad provider AdsManager picks from its name
 * argument, how often interstitials show per key, and what ImageLoader puts into an ImageView when
 * a load fails. The interstitial test counts shown ads through Robolectric's record of toasts, one
 * toast per shown ad.
 */
package com.lanvanor.bdtt.bongdatructuyen.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import lib.common.core.ads.AdCallback;
import lib.common.core.ads.DefaultAdProvider;
import lib.common.core.ads.FanAdProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HelpersTest extends WithServer {

    @Test
    public void adsManagerPicksFanInAnyCaseAndTheDefaultOtherwise() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The provider name is matched regardless of case. Any other name, or none, gives the
        // default provider.
        assertEquals(FanAdProvider.class, new AdsManager(activity, "FaN").getProvider().getClass());
        assertEquals(DefaultAdProvider.class, new AdsManager(activity, "admob").getProvider().getClass());
        assertEquals(DefaultAdProvider.class, new AdsManager(activity).getProvider().getClass());
    }

    @Test
    public void interstitialsShowOnEveryNthCallOfAKeyAcrossManagers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int[] finished = {0};
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdFinished() {
                finished[0]++;
            }
        };
        // Each call uses new managers, so the count per key must live outside the manager. After
        // call n, key has shown floor(n/3) ads and other floor(n/4); at call 6 that is 2 + 1 = 3
        // toasts. The callback runs on every call, whether an ad showed or not, so finished tracks
        // the call number.
        for (int call = 1; call <= 6; call++) {
            new AdsManager(activity).getProvider().showInterstitial("key", 3, callback);
            new AdsManager(activity).getProvider().showInterstitial("other", 4, null);
            assertEquals(call, finished[0]);
            assertEquals(call / 3 + call / 4, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void imageLoaderShowsNoImageWhenTheLoadFails() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);
        ImageLoader.loadImage(activity, server.getBaseUrl() + "/thumbnails/missing.jpg", imageView);
        // The failure image is the ic_no_image resource, checked through the shadow's record of
        // the resource the drawable was made from.
        waitUntil(() -> imageView.getDrawable() != null
                && shadowOf(imageView.getDrawable()).getCreatedFromResId() == R.drawable.ic_no_image);
    }
}
