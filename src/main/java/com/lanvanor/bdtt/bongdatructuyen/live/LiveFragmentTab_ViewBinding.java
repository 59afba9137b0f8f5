/*
 * Connects LiveFragmentTab's fields and the menu click to views found under a root, and releases
 * them on unbind. Every lookup is required, so a layout lacking any of these ids, btnMenu
 * included, makes construction throw.
 */
package com.lanvanor.bdtt.bongdatructuyen.live;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.dallelor.commonLibs.view.SlidingTabLayout;

public class LiveFragmentTab_ViewBinding implements Unbinder {
  private LiveFragmentTab target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View menuButton;

  public LiveFragmentTab_ViewBinding(LiveFragmentTab target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The description names the method, so a missing btnMenu is reported against menuClick.
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.menuClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LiveFragmentTab target = this.target;
    // unbind runs once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;

    // Needs no null check: the constructor either sets menuButton or throws.
    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
