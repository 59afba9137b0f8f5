/*
 * Puts a NewsFragment into MainActivity's main content with commitNow and checks its bound fields.
 * The list is the view with id listView, and the refresh layout is the fragment's root view
 * itself.
 */
package com.lanvanor.bdtt.bongdatructuyen.news;

import static org.junit.Assert.assertEquals;

import com.lanvanor.bdtt.bongdatructuyen.MainActivity;
import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsFragmentTest extends WithServer {

    @Test
    public void bindsTheListAndItsRefreshLayout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NewsFragment fragment = new NewsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment).commitNow();
        assertEquals(fragment.getView().findViewById(R.id.listView), fragment.listView);
        assertEquals(fragment.getView(), fragment.swipeRefreshLayout);
    }
}
