/*
 * A menu row that shows a MenuItem's title and, when it has one, its icon. The child views are
 * looked up once inflation finishes, so bindItem must only be called after that.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.common.ViewIds;
import lib.core.common.model.MenuItem;

public class ItemMenuView extends LinearLayout {

    public TextView titleView;
    public ImageView iconView;

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindItem(MenuItem item) {
        // Both -1 and 0 mean no icon. GONE hides the icon so it takes no space in the row.
        if (item.iconResId == -1 || item.iconResId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(item.iconResId);
        }
        titleView.setText(item.title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(ViewIds.menuTitle);
        iconView = findViewById(ViewIds.menuIcon);
    }
}
