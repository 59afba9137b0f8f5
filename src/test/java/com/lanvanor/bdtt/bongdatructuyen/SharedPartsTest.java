/*
 * Exercises library helpers that the app's screens share, against the content server that
 * WithServer starts. It covers ApiClient's failure report, StreamFetcher finding streams and going
 * quiet after stop, AdBlocker's host matching, AppHelper's URL and date helpers, and Gson decoding
 * of Match. Network tests start a request and then run waitUntil, which turns the main looper
 * until a callback has filled a local list. requests() counts the server's access-log lines to
 * tell whether a page was asked for.
 */
package com.lanvanor.bdtt.bongdatructuyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.Gson;
import com.lanvanor.bdtt.bongdatructuyen.model.Match;

import common.lib.core.util.StreamFetcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.common.core.network.ApiClient;
import lib.common.core.utils.AppHelper;
import lib.core.adblock.AdBlocker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SharedPartsTest extends WithServer {

    @Test
    public void apiClientReportsAFailedRequest() {
        // Callbacks arrive on the main looper, so results go into a list that waitUntil polls. The
        // list also shows whether the callback fired more than once.
        List<Boolean> results = new ArrayList<>();
        new ApiClient(RuntimeEnvironment.getApplication())
                .get(ApiClient.BASE_URL + "/football/highlight/unknown", (success, response) -> results.add(success));
        waitUntil(() -> !results.isEmpty());
        // Comparing against a one-element list shows the callback ran once and reported failure
        // for the unknown path.
        assertEquals(Collections.singletonList(false), results);
    }

    /**
     * Returns every batch of stream URLs the fetcher's callback delivered, one inner list per
     * call. With stop set, the fetcher is stopped right after fetch and the method only waits for
     * the page request to reach the server. The result then shows whether any callback still came
     * through.
     */
    private static List<List<String>> fetchStreams(String page, boolean stop) {
        List<List<String>> found = new ArrayList<>();
        StreamFetcher fetcher = new StreamFetcher(RuntimeEnvironment.getApplication(), new StreamFetcher.Callback() {
            @Override
            public void onLog(String log) {
            }

            @Override
            public void onStreamsFound(List<String> streamUrls) {
                found.add(streamUrls);
            }
        });
        // The access log is shared across tests, so the count is taken before fetch to let the
        // first wait tell this request apart from earlier ones for the same page.
        long requests = requests(page);
        fetcher.fetch(server.getBaseUrl() + page);
        if (stop) {
            fetcher.stop();
        }
        // A stopped fetch is only judged after the server has seen its request.
        waitUntil(() -> requests(page) > requests);
        // With stop set this holds at once. Otherwise it waits for the first batch, which may be
        // an empty one.
        waitUntil(() -> stop || !found.isEmpty());
        return found;
    }

    @Test
    public void streamFetcherFindsTheStreamsOfAPageOrNoneAndIsSilentOnceStopped() {
        // A page with streams yields one batch holding both URLs in page order, with the query
        // string kept. A page without streams yields one empty batch, and a stopped fetch yields
        // no batch at all.
        assertEquals(Collections.singletonList(Arrays.asList(server.getBaseUrl() + "/streams/m1/auto.m3u8",
                server.getBaseUrl() + "/streams/m1/backup.m3u8?token=1")), fetchStreams("/watch/m1", false));
        assertEquals(Collections.singletonList(Collections.emptyList()), fetchStreams("/watch/h1", false));
        assertEquals(Collections.emptyList(), fetchStreams("/watch/m1", true));
    }

    @Test
    public void adBlockerMatchesAdHostsAndTheirSubdomainsOnly() {
        assertTrue(AdBlocker.isAd("https://doubleclick.net/x"));
        // Matching ignores case and accepts subdomains at any depth. A name that only ends in the
        // same letters does not match, nor does one that runs past the host, nor a URL without a
        // host.
        assertTrue(AdBlocker.isAd("https://stats.G.DoubleClick.net/x"));
        assertFalse(AdBlocker.isAd("https://notdoubleclick.net/x"));
        assertFalse(AdBlocker.isAd("https://doubleclick.net.example/x"));
        assertFalse(AdBlocker.isAd("about:blank"));
    }

    @Test
    public void appHelperTellsStreamsAndPlayableMediaApart() {
        // The stream check reads the path's extension regardless of case and ignores the query. An
        // extension in the middle of the path does not count.
        assertTrue(AppHelper.isStreamUrl(Uri.parse("http://a.example/live/INDEX.M3U8?token=1")));
        assertFalse(AppHelper.isStreamUrl(Uri.parse("http://a.example/live.m3u8.html")));
        // Each of these four extensions counts as playable. A path without an extension, or no
        // path at all, does not.
        for (String media : new String[]{"a.m3u8", "b.mp4", "c.mp3", "d.mpd"}) {
            assertTrue(media, AppHelper.isPlayableMedia(Uri.parse("http://a.example/v/" + media)));
        }
        assertFalse(AppHelper.isPlayableMedia(Uri.parse("http://a.example/watch")));
        assertFalse(AppHelper.isPlayableMedia(Uri.parse("http://a.example")));
    }

    @Test
    public void appHelperLabelsTimesByDay() {
        // GregorianCalendar months are zero-based, so 11 here is the month the label prints as 12.
        // Starting five minutes after midnight keeps the time 23 hours later on the same day and
        // puts the time ten minutes earlier on the day before.
        long morning = new java.util.GregorianCalendar(2026, 11, 12, 0, 5).getTimeInMillis();
        assertEquals(AppHelper.getDateLabel(morning), AppHelper.getDateLabel(morning + 23 * 3600 * 1000L));
        assertNotEquals(AppHelper.getDateLabel(morning), AppHelper.getDateLabel(morning - 10 * 60 * 1000L));
        assertTrue(AppHelper.getDateLabel(morning).endsWith("12/12/2026"));
    }

    @Test
    public void matchesTakeTheAlternateLeagueKeyAndDefaultScores() {
        // Gson fills leagueName from the league key here and from league_name below. A missing
        // score reads back as the string 0, and the title joins the two team names with a spaced
        // dash.
        Match match = new Gson().fromJson("{\"league\":\"V-League\",\"homeTeamName\":\"Hà Nội\",\"awayTeamName\":\"Viettel\"}", Match.class);
        assertEquals("V-League", match.leagueName);
        assertEquals("0", match.homeTeamScore);
        assertEquals("Hà Nội - Viettel", match.getTeamsTitle());
        assertEquals("Premier League", new Gson().fromJson("{\"league_name\":\"Premier League\"}", Match.class).leagueName);
    }
}
