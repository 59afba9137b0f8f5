/*
 * Opens PlayLiveActivity for match m1 before each test and waits until the link list has an
 * adapter. The tests then check how links play: streams in ExoPlayer, pages in the web view, and a
 * getm3u8 link by fetching its page for a stream. They also cover giving up on a failing stream,
 * the refresh request and the full-screen orientation toggle. playing() reads the URI of
 * ExoPlayer's current media item.
 */
package com.lanvanor.bdtt.bongdatructuyen.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;
import com.lanvanor.bdtt.bongdatructuyen.model.Match;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlayLiveActivityTest extends WithServer {
    private PlayLiveActivity activity;

    @Before
    public void openMatch() {
        Match match = new Match();
        match.matchId = "m1";
        match.homeTeam = "Arsenal";
        match.awayTeam = "Chelsea";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("match", match);
        activity = Robolectric.buildActivity(PlayLiveActivity.class, intent).setup().get();
        waitUntil(() -> activity.layoutLinks.getAdapter() != null);
    }

    private String playing() {
        return activity.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void playsStreamsInExoPlayerAndPagesInTheWebView() {
        assertEquals("Arsenal - Chelsea", activity.actionBarTitle.getText().toString());
        // The server answers 404 for this playlist, as the log line checked below shows. The
        // give-up test uses the same path for that reason.
        String hls = "/streams/m1/index.m3u8";
        assertEquals(server.getBaseUrl() + hls, playing());
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertEquals(View.GONE, activity.videoWebView.getVisibility());
        // ExoPlayer asks for the playlist with the link's referer.
        waitUntil(() -> server.accessLog.contains("GET " + hls + " 404 \"" + server.getBaseUrl() + "/watch/m1\""));

        // Link 1 is a page, so it swaps the views: the web view shows and the player hides.
        shadowOf(activity.layoutLinks).performItemClick(1);
        assertEquals(server.getBaseUrl() + "/watch/m1", shadowOf(activity.videoWebView.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.videoWebView.getVisibility());
        assertEquals(View.GONE, activity.playerView.getVisibility());

        // The "getm3u8" link: its page is fetched and the first stream in it is played.
        shadowOf(activity.layoutLinks).performItemClick(2);
        // The getm3u8 link needs a page fetch first, so the player only shows once that fetch has
        // returned. The first stream found there, auto.m3u8, is the one played.
        waitUntil(() -> activity.playerView.getVisibility() == View.VISIBLE);
        assertEquals(server.getBaseUrl() + "/streams/m1/auto.m3u8", playing());
        // Every third tap on a link shows an ad first.
        assertEquals(0, ShadowToast.shownToastCount());
        // This is the third tap on a link, so the ad toast shows, and the first link's stream
        // plays again.
        shadowOf(activity.layoutLinks).performItemClick(0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(server.getBaseUrl() + hls, playing());
    }

    @Test
    public void givesUpOnAStreamThatKeepsFailing() {
        // The player retries index.m3u8 after delays. After 45 simulated seconds it must hold an
        // error and make no further request in the next 10.
        assertGivesUp(activity.playerView.getPlayer(), "/streams/m1/index.m3u8");
    }

    @Test
    public void refreshReloadsTheMatchAndTheFullScreenButtonTurnsTheScreen() {
        // Counted before the click so the wait looks for exactly one new detail request.
        long details = requests("/football/upcoming-detail?id=m1");
        activity.btnRefresh.performClick();
        waitUntil(() -> requests("/football/upcoming-detail?id=m1") == details + 1);

        View fullScreen = activity.playerView.findViewById(R.id.exo_fullscreen_button);
        // The button toggles. The first click asks for landscape and marks the button selected;
        // the second asks for portrait.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(fullScreen.isSelected());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
