/*
 * Stand-in for the Facebook Audience Network provider, which cannot run here. It behaves as the
 * default stand-in: no real ad, and the flow goes on at once.
 */
package lib.common.core.ads;

import android.content.Context;
import android.util.Log;

public class FanAdProvider extends DefaultAdProvider {

    public FanAdProvider(Context context) {
        super(context);
    }

    public static void init(Context context) {
        Log.d("FanAdProvider", "stand-in ad network, nothing to initialise");
    }
}
