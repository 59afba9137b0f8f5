/*
 * Drives the highlights list as MainActivity and HighlightsActivity show it, using page data from
 * the content server. It covers date headers over rows, bold and regular titles, paging when the
 * end is reached, pull to refresh, no active network, and what tapping a row starts. Most tests
 * begin with showList, which waits until page one is in the adapter and laid out. Paging and
 * refresh are checked through the adapter's item count and the server's request count for each
 * page query.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvanor.bdtt.bongdatructuyen.MainActivity;
import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HighlightsFragmentTest extends WithServer {
    // Page 1: ten highlights over two days, so two date headers and the load-more footer.
    private static final int PAGE_ONE_ROWS = 13;

    /**
     * Launches the activity and waits until the adapter holds page one and more than two rows are
     * laid out, so that children 0 to 2 can be read.
     */
    private static RecyclerView showList(Class<? extends Activity> activityClass) {
        RecyclerView list = Robolectric.setupActivity(activityClass).findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getItemCount() == PAGE_ONE_ROWS && list.getChildCount() > 2);
        return list;
    }

    /**
     * Returns null for a row without a title view, which is how a date header shows.
     */
    private static TextView title(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tvTitle);
    }

    @Test
    public void showsPageOneUnderDateHeadersWithHotTitlesInBold() {
        // Both activities must give the same first rows: a header, then a bold title, then a
        // regular one.
        for (Class<? extends Activity> activityClass : new Class[]{MainActivity.class, HighlightsActivity.class}) {
            RecyclerView list = showList(activityClass);
            assertNull(title(list, 0));
            assertEquals("Arsenal - Chelsea: highlights", title(list, 1).getText().toString());
            assertEquals(Typeface.DEFAULT_BOLD, title(list, 1).getTypeface());
            assertEquals(Typeface.DEFAULT, title(list, 2).getTypeface());
        }
    }

    @Test
    public void loadsTheNextPageAtTheEndUntilAPageIsEmptyAndRefreshStartsOver() {
        RecyclerView list = showList(MainActivity.class);
        // Counted now so the end of the test can show that refresh asked for page one exactly once
        // more.
        long pageOneRequests = requests("/football/highlight?page=1");

        // Page 2 brings a third day's header and two highlights; page 3 is empty and the footer goes.
        list.scrollToPosition(PAGE_ONE_ROWS - 1);
        // Reaching the last row loads page 2, and the footer stays: 13 + 1 header + 2 rows = 16.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(15);
        // Reaching row 15 loads page 3. That page is empty, so only the footer goes: 16 - 1 = 15.
        waitUntil(() -> requests("/football/highlight?page=3") > 0 && list.getAdapter().getItemCount() == 15);

        // A pull to refresh starts at the top of the list.
        list.scrollToPosition(0);
        // Lets the scroll to the top settle before the refresh listener runs.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = list.getRootView().findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in a private field; calling its onRefresh directly
        // plays the part of the user's pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Refresh replaces the three loaded pages with page one alone, back to 13 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == PAGE_ONE_ROWS);
        assertEquals(pageOneRequests + 1, requests("/football/highlight?page=1"));
    }

    @Test
    public void refreshWithoutANetworkKeepsTheListAndStopsTheSpinner() {
        RecyclerView list = showList(MainActivity.class);
        // With no active network, refresh must leave the 13 rows in place. The test turns the
        // spinner on itself so it can show the app turns it off.
        shadowOf((ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = list.getRootView().findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE_ONE_ROWS, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void loadsNothingWithoutANetwork() {
        // A plain activity gives a context for the connectivity shadow, so the network is already
        // gone when MainActivity starts.
        Context context = Robolectric.setupActivity(Activity.class);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The log is shared, so its size before launch is the baseline; an unchanged size means no
        // request of any kind was made.
        long requests = server.accessLog.size();

        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(requests, server.accessLog.size());
    }

    @Test
    public void tappingAHighlightOpensItsPlayerAfterEverySecondTapShowsAnAd() {
        RecyclerView list = showList(MainActivity.class);
        // Each of the two taps opens PlayHighlightActivity with the row's match. The ad toast
        // appears only on the second tap.
        for (int tap = 1; tap <= 2; tap++) {
            // Child 1 is the first highlight, below the date header at child 0.
            list.getChildAt(1).performClick();
            Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
            assertEquals(PlayHighlightActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("h1", ((HighlightMatch) intent.getSerializableExtra("match")).matchId);
            assertEquals(tap == 2 ? 1 : 0, ShadowToast.shownToastCount());
        }
    }
}
