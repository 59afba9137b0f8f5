/*
 * A horizontal bar that colours its tabs: the tab at the selected index gets the active colour and
 * every other tab the inactive colour. The selection is stored and applied again when the bar is
 * attached to a window. A colour set after that only shows after another setSelectedTabIndex call.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends LinearLayout {

    class TabItem extends LinearLayout {
        public ImageView icon;
        public TextView label;
        protected TabItem() {
            super(null);
        }
    }

    private List<TabItem> tabs = new ArrayList<>();
    private int selectedIndex = 0;
    private int activeColor;
    private int inactiveColor;

    /**
     * getTabCount returns this counter, which is separate from the size of tabs.
     */
    private int tabCount = 0;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontal();
    }

    private void setHorizontal() {
        setOrientation(HORIZONTAL);
    }

    public int getTabCount(){
        return tabCount;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Applies the stored selection again so the colours are current once the bar is on screen.
        setSelectedTabIndex(selectedIndex);
    }

    public void setActiveColor(int color) {
        // This only stores the colour, and existing tabs are recoloured on the next
        // setSelectedTabIndex call.
        this.activeColor = color;
    }

    public void setInactiveColor(int color) {
        this.inactiveColor = color;
    }

    public void setSelectedTabIndex(int index) {
        // The index is not range-checked, so an index outside the list leaves every tab inactive;
        // e.g. -1 with three tabs paints all three in the inactive colour.
        selectedIndex = index;

        for (int i = 0; i < tabs.size(); i ++) {
            TabItem tabItem = tabs.get(i);
            if (i == index) {
                tabItem.icon.setColorFilter(activeColor);
                tabItem.label.setTextColor(activeColor);
            } else {
                tabItem.icon.setColorFilter(inactiveColor);
                tabItem.label.setTextColor(inactiveColor);
            }
        }
    }

    public interface OnTabSelectListener {

    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {

    }
}
