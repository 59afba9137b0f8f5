/*
 * Handles a tap on a highlight row by asking the fragment's ad provider for an interstitial under
 * the "openHighlight" key with AppConfig's nbClicksToShowAd. It hands the provider an
 * OpenHighlightAction, which opens this listener's match when the ad flow finishes.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.view.View;

import com.lanvanor.bdtt.bongdatructuyen.config.AppConfig;

class ItemClickListener implements View.OnClickListener {
  final HighlightsFragment.HighlightsAdapter adapter;

  final HighlightMatch match;

  ItemClickListener(HighlightsFragment.HighlightsAdapter adapter, HighlightMatch match) {
    this.adapter = adapter;
    this.match = match;
  }

  @Override
  public void onClick(View view) {
    adapter.fragment.adsManager.getProvider().showInterstitial("openHighlight", AppConfig.getInstance(adapter.fragment.getActivity()).nbClicksToShowAd, new OpenHighlightAction(this));
  }
}
