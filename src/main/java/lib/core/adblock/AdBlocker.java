/*
 * Matches URLs against a fixed list of ad hosts and builds the empty response that a WebView
 * client returns in place of a blocked request.
 */
package lib.core.adblock;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Locale;

public class AdBlocker {
    private static final String[] AD_HOSTS = {
            "doubleclick.net",
            "googlesyndication.com",
            "googleadservices.com",
            "adservice.google.com",
            "adnxs.com",
            "popads.net",
            "propellerads.com",
            "exoclick.com",
    };

    /**
     * True when the URL's host is one of the ad hosts or lies under one.
     */
    public static boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        // URLs with no host, such as relative ones, are never treated as ads.
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String adHost : AD_HOSTS) {
            // The leading dot stops "notpopads.net" from matching, while "x.popads.net" does
            // match.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }

    public static WebResourceResponse createEmptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
