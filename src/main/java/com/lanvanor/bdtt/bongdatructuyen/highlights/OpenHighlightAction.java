/*
 * Ad callback that, after the superclass handling in onAdFinished, opens the listener's match
 * through the fragment.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import lib.common.core.ads.AdCallback;

class OpenHighlightAction extends AdCallback {
  final ItemClickListener listener;

  OpenHighlightAction(ItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAdFinished(){
    super.onAdFinished();
    listener.adapter.fragment.openHighlight(listener.match);
  }
}
