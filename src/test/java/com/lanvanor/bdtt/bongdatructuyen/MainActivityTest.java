/*
 * Drives the real main activity under Robolectric, using the waiting, clicking and frame-drawing
 * helpers it inherits: the highlights list fills, the menu button opens the drawer, and each
 * drawer row starts the expected mail, share, store or browser screen.
 */
package com.lanvanor.bdtt.bongdatructuyen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends WithServer {

    @Test
    public void startsOnTheHighlightsListAndTheMenuButtonOpensTheDrawer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.listView);
        // The list fills asynchronously and the second row is read, so the test waits for more
        // than one child.
        waitUntil(() -> list.getChildCount() > 1);
        assertEquals("Arsenal - Chelsea: highlights",
                ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        click(activity.findViewById(R.id.btnMenu));
        // The drawer animates open, so frames must be drawn before its state is checked.
        drawFrames(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theDrawerRowsSendFeedbackShareRateOpenThePolicyAndShowTheVersion() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Feedback", ((TextView) activity.findViewById(R.id.feedback).findViewById(R.id.menuTitle)).getText().toString());
        assertEquals("Version 1.0 (1)", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        activity.findViewById(R.id.feedback).performClick();
        // Feedback and share are wrapped in a chooser, so the real intent is read from the
        // chooser's EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.lanvanor.bdtt.bongdatructuyen"));

        activity.findViewById(R.id.rate).performClick();
        // No ActivityNotFoundException is thrown here, so the first, market: form is the one that
        // gets started.
        assertEquals("market://details?id=com.lanvanor.bdtt.bongdatructuyen",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.policy).performClick();
        assertEquals("https://policy.example/home", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
