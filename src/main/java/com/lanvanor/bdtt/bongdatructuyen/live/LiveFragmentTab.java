package com.lanvanor.bdtt.bongdatructuyen.live;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.dallelor.commonLibs.view.SlidingTabLayout;

import lib.common.base.ui.BaseFragment;

public class LiveFragmentTab extends BaseFragment {
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ab_title)
    TextView tvTitle;

    /**
     * Bound to btnMenu; every tap throws, since throw null raises a NullPointerException.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View view){
        // Always ends in a NullPointerException.
        throw null;
    }
}
