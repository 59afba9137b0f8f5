package lib.common.core.ads;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An ad network behind one interface. Interstitials are gated by a count of calls per key.
 */
public abstract class AdProvider {
    // Kept per application, so the count runs on across screens, each with its own AdsManager.
    private static final Map<Context, Map<String, Integer>> counts = new WeakHashMap<>();

    protected final Context context;

    protected AdProvider(Context context) {
        this.context = context;
    }

    /**
     * Shows an interstitial at once.
     */
    public abstract void showAd();

    public abstract void loadBanner(ViewGroup container);

    /**
     * Shows an interstitial and runs onClosed once it is gone, or at once if none could show.
     */
    protected abstract void showInterstitial(Runnable onClosed);

    /**
     * Counts this call under key and shows an interstitial on every everyN-th one; the callback,
     * which may be null, is told once the ad flow ends.
     */
    public void showInterstitial(String key, int everyN, final AdCallback callback) {
        // The count is keyed on the application context, so every provider in the process shares
        // one count per key.
        Map<String, Integer> appCounts = counts.get(context.getApplicationContext());
        if (appCounts == null) {
            appCounts = new HashMap<>();
            counts.put(context.getApplicationContext(), appCounts);
        }
        Integer count = appCounts.get(key);
        // The first call counts as 1. With everyN 3, the ad shows on calls 3, 6, 9 and so on.
        count = count == null ? 1 : count + 1;
        appCounts.put(key, count);

        Runnable onClosed = () -> {
            if (callback != null) {
                callback.onAdFinished();
            }
        };
        // An everyN of 0 or less never shows an ad, and the check comes first, so the modulus
        // never divides by zero.
        if (everyN > 0 && count % everyN == 0) {
            showInterstitial(onClosed);
        } else {
            onClosed.run();
        }
    }
}
