/*
 * Puts a LiveFragmentTab into MainActivity's main content. It checks that the fragment's view
 * fields point at the inflated views, that its title reads Live, and that its menu button opens
 * the activity's drawer. The drawer slides open over several frames, so drawFrames runs a second
 * of them before the check.
 */
package com.lanvanor.bdtt.bongdatructuyen.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvanor.bdtt.bongdatructuyen.MainActivity;
import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveFragmentTabTest extends WithServer {

    @Test
    public void bindsItsViewsAndTheMenuButtonOpensTheDrawer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LiveFragmentTab fragment = new LiveFragmentTab();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment).commitNow();
        assertEquals(fragment.getView().findViewById(R.id.sliding_tabs), fragment.mSlidingTabs);
        assertEquals(fragment.getView().findViewById(R.id.viewpager), fragment.mViewPager);
        assertEquals("Live", fragment.tvTitle.getText().toString());

        click(fragment.getView().findViewById(R.id.btnMenu));
        drawFrames(activity);
        // 3 is the value of Gravity.LEFT, so this asks whether the left drawer is open.
        assertTrue(activity.drawerLayout.isDrawerOpen(3));
    }
}
