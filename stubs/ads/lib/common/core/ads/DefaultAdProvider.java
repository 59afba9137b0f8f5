/*
 * Stand-in for the app's default ad network, which cannot run here. It shows no real ad: the
 * interstitial is a short "Ad" toast, the banner a plain "Ad" label, and the flow goes on at once.
 */
package lib.common.core.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class DefaultAdProvider extends AdProvider {

    public DefaultAdProvider(Context context) {
        super(context);
    }

    public static void init(Context context) {
        Log.d("DefaultAdProvider", "stand-in ad network, nothing to initialise");
    }

    @Override
    public void showAd() {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadBanner(ViewGroup container) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        container.removeAllViews();
        container.addView(banner);
    }

    @Override
    protected void showInterstitial(Runnable onClosed) {
        showAd();
        onClosed.run();
    }
}
