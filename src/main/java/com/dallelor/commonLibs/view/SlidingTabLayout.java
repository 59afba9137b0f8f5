package com.dallelor.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip of tabs above a ViewPager.
 */
public class SlidingTabLayout extends View {

    /**
     * This is the only constructor, the one that layout inflation calls with XML attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
