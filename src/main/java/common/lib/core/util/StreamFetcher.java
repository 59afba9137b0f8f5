package common.lib.core.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.common.core.network.ApiClient;

/**
 * Loads the page behind a "getm3u8" link and finds the HLS stream URLs in it.
 */
public class StreamFetcher {

    public interface Callback {
        void onLog(String log);

        /**
         * On the main thread; the list is empty when the page holds no stream.
         */
        void onStreamsFound(List<String> streamUrls);
    }

    /**
     * This matches http or https URLs up to whitespace, quotes or angle brackets. The lazy part
     * stops at the first .m3u8, and the tail keeps any query string.
     */
    private static final Pattern STREAM_URL = Pattern.compile("https?://[^\\s\"'<>]+?\\.m3u8[^\\s\"'<>]*");

    private final Context context;
    private final Callback callback;
    private boolean stopped;

    public StreamFetcher(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void fetch(final String pageUrl) {
        callback.onLog("Fetching " + pageUrl);
        new ApiClient(context).get(pageUrl, (success, response) -> {
            // The flag is checked inside the callback, so stop() also drops a response that is
            // already in flight.
            if (stopped) {
                return;
            }
            List<String> streamUrls = new ArrayList<>();
            // On failure the response is a Throwable, not a String, so only a success is parsed. A
            // failure reports an empty list.
            if (success) {
                // Scripts often write URLs with escaped slashes.
                Matcher matcher = STREAM_URL.matcher(((String) response).replace("\\/", "/"));
                while (matcher.find()) {
                    // Repeats are dropped, and the order of first appearance is kept.
                    if (!streamUrls.contains(matcher.group())) {
                        streamUrls.add(matcher.group());
                    }
                }
            }
            callback.onLog(streamUrls.size() + " streams found in " + pageUrl);
            callback.onStreamsFound(streamUrls);
        });
    }

    /**
     * No callback comes after this.
     */
    public void stop() {
        stopped = true;
    }
}
