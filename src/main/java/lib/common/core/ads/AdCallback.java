package lib.common.core.ads;

/**
 * Told when an ad flow has ended, whether an ad showed or not.
 */
public class AdCallback {

    public AdCallback() {
    }

    /**
     * Takes the flag that the older confirm and action callbacks were made with; the ad flow does
     * not read it.
     */
    public AdCallback(boolean flag) {
    }

    /**
     * This does nothing by default; override it to continue once the ad flow ends.
     */
    public void onAdFinished() {
    }
}
