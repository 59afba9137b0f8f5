/*
 * Opens TVPlayerActivity with a TvChannel built from the given link URLs, each link titled with
 * its own URL and passed under the extra key tvChanel. It checks which links play in ExoPlayer and
 * which in the web view, the give-up after repeated failures, and the hidden video area when the
 * channel has no links.
 */
package com.lanvanor.bdtt.bongdatructuyen.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvanor.bdtt.bongdatructuyen.WithServer;
import com.lanvanor.bdtt.bongdatructuyen.highlights.HighlightLink;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TVPlayerActivityTest extends WithServer {

    /**
     * With no arguments the channel gets an empty stream list.
     */
    private static TVPlayerActivity open(String... links) {
        TvChannel channel = new TvChannel();
        channel.channelId = "vtv6";
        channel.channelName = "VTV6";
        channel.streams = new ArrayList<>();
        for (String url : links) {
            HighlightLink link = new HighlightLink();
            link.title = url;
            link.link = url;
            channel.streams.add(link);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class).putExtra("tvChanel", channel);
        return Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get();
    }

    private static String playing(TVPlayerActivity activity) {
        return activity.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void playsHlsMp4AndDashInExoPlayerAndOtherLinksInTheWebViewUnderTheSchedule() {
        String base = server.getBaseUrl();
        // The first link plays on open. The .m3u8, .mp4 and .mpd links go to ExoPlayer, and the
        // page link goes to the web view.
        TVPlayerActivity activity = open(base + "/tv/vtv6.m3u8", base + "/tv/clip.mp4", base + "/tv/live.mpd", base + "/watch/h1");
        assertEquals("VTV6", activity.actionBarTitle.getText().toString());
        assertEquals(base + "/tv/vtv6.m3u8", playing(activity));
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());

        shadowOf(activity.layoutLinks).performItemClick(1);
        assertEquals(base + "/tv/clip.mp4", playing(activity));
        shadowOf(activity.layoutLinks).performItemClick(2);
        assertEquals(base + "/tv/live.mpd", playing(activity));

        shadowOf(activity.layoutLinks).performItemClick(3);
        assertEquals(base + "/watch/h1", shadowOf(activity.videoWebView.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.videoWebView.getVisibility());
        assertEquals(View.GONE, activity.playerView.getVisibility());

        // The schedule HTML arrives after the screen is set up, so the test waits for content data
        // before checking that it holds a row from the server's schedule.
        waitUntil(() -> shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL().data.contains("<td>Football news</td>"));
        assertEquals(View.VISIBLE, activity.contentWebView.getVisibility());
    }

    @Test
    public void givesUpOnAStreamThatKeepsFailing() {
        // The gone.m3u8 stream keeps failing, so after the retry window the player holds an error
        // and asks for the stream no more.
        assertGivesUp(open(server.getBaseUrl() + "/tv/gone.m3u8").playerView.getPlayer(), "/tv/gone.m3u8");
    }

    @Test
    public void hidesTheVideoAreaWhenTheChannelHasNoStreams() {
        // With no streams the whole video layout is gone, not just the player.
        assertEquals(View.GONE, open().videoLayout.getVisibility());
    }
}
