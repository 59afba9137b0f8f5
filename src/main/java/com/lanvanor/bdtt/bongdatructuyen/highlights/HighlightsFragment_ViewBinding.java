/*
 * Binds the fragment's list, refresh layout and title view from its root view, and attaches a
 * click listener to btnMenu that calls menuClick. These lookups are required, so a layout missing
 * any of these ids throws during binding. unbind clears the three fields and detaches the
 * listener, and a second call throws IllegalStateException.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvanor.bdtt.bongdatructuyen.R;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View menuButton;

  public HighlightsFragment_ViewBinding(HighlightsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton = view;
    // DebouncingOnClickListener lets one click through and ignores any that follow until that one
    // has been handled, so a double tap calls menuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.menuClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;

    // Detaching the listener drops the view's reference back to the fragment.
    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
