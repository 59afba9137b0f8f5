/*
 * Fragment for the live tab. It inflates fg_live_tab, binds the title, the sliding tabs and the
 * view pager, and opens the host's left drawer from the menu button. Because getActivity() is cast
 * to MainActivity, the fragment only works when that activity hosts it.
 */
package com.lanvanor.bdtt.bongdatructuyen.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvanor.bdtt.bongdatructuyen.MainActivity;
import com.lanvanor.bdtt.bongdatructuyen.R;
import com.dallelor.commonLibs.view.SlidingTabLayout;

import lib.common.core.ui.BaseFragment;

public class LiveFragmentTab extends BaseFragment {
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ab_title)
    TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_live_tab, container, false);
        // Binds against the inflated root, since these views belong to the fragment's own layout
        // and not to the activity.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Bound to btnMenu; opens the drawer.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View view){
        ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.LEFT);
    }
}
