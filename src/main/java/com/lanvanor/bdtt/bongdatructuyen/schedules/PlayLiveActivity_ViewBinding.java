/*
 * Connects a PlayLiveActivity to its inflated layout. The constructor looks up each required view
 * by id, assigns it to the activity's field and wires up the optional back button, and unbind
 * undoes all of it. Required lookups go through Utils.findRequiredView and findRequiredViewAsType,
 * which throw when an id is absent, while the back button uses a plain findViewById and may be
 * missing.
 */
package com.lanvanor.bdtt.bongdatructuyen.schedules;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayLiveActivity_ViewBinding implements Unbinder {
  private PlayLiveActivity target;

  /**
   * Holds the back button only when it was found, so unbind knows whether there is a listener to
   * clear.
   */
  private View btnBackView;

  public PlayLiveActivity_ViewBinding(final PlayLiveActivity target, View source) {
    this.target = target;

    View view;
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.btnRefresh = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // A missing back button is allowed here; the activity's backClick is then never wired.
    view = source.findViewById(R.id.btnBack);
    if (view != null) {
      btnBackView = view;
      // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeated taps,
      // before they reach backClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.backClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PlayLiveActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.btnRefresh = null;
    target.playerView = null;
    target.progressBar = null;

    // The listener refers to the activity, so it is removed along with the stored view.
    if (btnBackView != null) {
      btnBackView.setOnClickListener(null);
      btnBackView = null;
    }
  }
}
