/*
 * Opens PlayHighlightActivity with a HighlightMatch in its intent and checks what it shows from
 * the detail the content server returns. That covers the title, the first video link, the
 * description and HTML content, and the link list. It also covers which parts hide for blank
 * content, for no links and in landscape. open() sets the activity up from an id and a title, then
 * waits for the loading dialog to close. Each test therefore starts after the detail response has
 * been handled.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PlayHighlightActivityTest extends WithServer {

    /**
     * Returns the controller rather than the activity so a test can drive configuration changes
     * later.
     */
    private static ActivityController<PlayHighlightActivity> open(String id) {
        HighlightMatch match = new HighlightMatch();
        match.matchId = id;
        match.title = "Highlight " + id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayHighlightActivity.class)
                .putExtra("match", match);
        ActivityController<PlayHighlightActivity> controller = Robolectric.buildActivity(PlayHighlightActivity.class, intent).setup();
        // The loading dialog goes once the detail request has been answered.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }

    @Test
    public void showsTheMatchAndPlaysTheFirstLinkThenAnotherFromTheList() {
        PlayHighlightActivity activity = open("h1").get();
        assertEquals("Highlight h1", activity.actionBarTitle.getText().toString());
        // The first link is loaded into the player's web view as a URL. Picking entry 1 from the
        // list instead loads HTML data that wraps the same page in an iframe, so both ways of
        // loading are checked.
        assertEquals(server.getBaseUrl() + "/watch/h1", shadowOf(activity.videoWebView.webView).getLastLoadedUrl());
        assertEquals("Goals and chances of Arsenal - Chelsea.", activity.tvDesc.getText().toString());
        assertEquals(View.VISIBLE, activity.contentWebView.getVisibility());
        assertEquals("<p>Arsenal met Chelsea.</p>", shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL().data);

        shadowOf(activity.layoutLinks).performItemClick(1);
        assertEquals("<iframe src=\"" + server.getBaseUrl() + "/watch/h1\"></iframe>",
                shadowOf(activity.videoWebView.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void hidesTheContentWhenBlankAndThePlayerWhenThereAreNoLinks() {
        // h3 has blank content, so its content view is gone and the description is empty. h4 has
        // no links, so the video web view is gone.
        PlayHighlightActivity blank = open("h3").get();
        assertEquals(View.GONE, blank.contentWebView.getVisibility());
        assertEquals("", blank.tvDesc.getText().toString());
        assertEquals(View.GONE, open("h4").get().videoWebView.getVisibility());
    }

    @Test
    public void rotatesToTheFullScreenLayoutAndBackThenBackFinishes() {
        ActivityController<PlayHighlightActivity> controller = open("h1");
        PlayHighlightActivity activity = controller.get();
        // Copying the current configuration and changing only the orientation makes
        // configurationChange deliver a rotation. Landscape hides the links, action bar and ad
        // container; portrait brings the links and action bar back.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertEquals(View.GONE, activity.layoutLinks.getVisibility());
        assertEquals(View.GONE, activity.actionBar.getVisibility());
        assertEquals(View.GONE, activity.adViewContainer.getVisibility());

        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertEquals(View.VISIBLE, activity.layoutLinks.getVisibility());
        assertEquals(View.VISIBLE, activity.actionBar.getVisibility());

        // click also runs the main looper, so the back handler has run before isFinishing is
        // checked.
        click(activity.findViewById(R.id.btnBack));
        assertTrue(activity.isFinishing());
    }
}
