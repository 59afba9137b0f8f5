/*
 * Fills the annotated view fields of TVPlayerActivity. The constructor looks up each view by id in
 * the source view, assigns it to the matching field, and then wires up the optional back button.
 * Required lookups go through Utils with a field description for its error. unbind clears every
 * field and the listener, and the target reference guards against a second unbind.
 */
package com.lanvanor.bdtt.bongdatructuyen.tv;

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

public class TVPlayerActivity_ViewBinding implements Unbinder {
  private TVPlayerActivity target;

  private View btnBackView;

  public TVPlayerActivity_ViewBinding(final TVPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // btnBack is looked up without the required check, matching @Optional on backClick. Its
    // listener is a debouncing one that forwards clicks to backClick.
    view = source.findViewById(R.id.btnBack);
    if (view != null) {
      btnBackView = view;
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
    TVPlayerActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.adViewContainer = null;
    target.contentWebView = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.playerView = null;
    target.progressBar = null;

    // The listener is cleared only if the button was found during binding.
    if (btnBackView != null) {
      btnBackView.setOnClickListener(null);
      btnBackView = null;
    }
  }
}
