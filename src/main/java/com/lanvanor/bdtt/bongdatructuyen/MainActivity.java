/*
 * Builds the main screen: initialises ads with the application context, inflates the layout, binds
 * the five drawer rows to an icon and a title each, and places a new highlights fragment into the
 * main content area.
 */
package com.lanvanor.bdtt.bongdatructuyen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.dallelor.commonLibs.view.ItemMenuView;
import com.lanvanor.bdtt.bongdatructuyen.helpers.AdsManager;
import com.lanvanor.bdtt.bongdatructuyen.highlights.HighlightsFragment;

import lib.core.common.model.MenuItem;

/**
 * The launcher: the highlights list, with the share-app menu in the start drawer.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public so code outside the activity, such as tests, can ask whether the drawer is open.
     */
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.initAds(getApplicationContext());
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);

        // Pairs by index with menu_titles, so that array must list the titles in this order and
        // hold at least five of them.
        int[] menuRows = {R.id.feedback, R.id.share, R.id.rate, R.id.support, R.id.policy};
        String[] menuTitles = getResources().getStringArray(R.array.menu_titles);
        for (int i = 0; i < menuRows.length; i++) {
            ItemMenuView row = findViewById(menuRows[i]);
            row.bindItem(new MenuItem(R.drawable.ic_menu_item, menuTitles[i]));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainContent, new HighlightsFragment());
        transaction.commit();
    }
}
