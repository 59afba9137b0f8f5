/*
 * Connects PlayHighlightActivity's fields to views found under a root view and later releases
 * them. The constructor looks up each required view by id and type, and throws for a missing or
 * wrongly typed view. btnBack is attached only if present, and its debounced clicks go to
 * backClick. unbind clears every field and the listener, and works once per binding.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.dallelor.commonLibs.view.VideoWebView;

public class PlayHighlightActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as spent.
   */
  private PlayHighlightActivity target;

  /**
   * Kept so unbind can detach the listener; it stays null when the layout has no btnBack.
   */
  private View backButton;

  public PlayHighlightActivity_ViewBinding(PlayHighlightActivity target, View source) {
    this.target = target;

    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    View view;
    // Uses a plain lookup instead of a required one, matching @Optional on backClick, so a missing
    // button is skipped.
    view = source.findViewById(R.id.btnBack);
    if (view != null) {
      backButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.backClick(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PlayHighlightActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.tvDesc = null;

    if (backButton != null) {
      backButton.setOnClickListener(null);
      backButton = null;
    }
  }
}
