/*
 * Binds the eight views of one highlight row onto a VHHighlight holder's fields, and unbind sets
 * them back to null. Each lookup is optional, so a row layout without one of these ids leaves that
 * field null instead of throwing. unbind may run once per binding; a second call throws
 * IllegalStateException.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvanor.bdtt.bongdatructuyen.R;

public class HighlightsFragment$VHHighlight_ViewBinding implements Unbinder {
  private HighlightsFragment.VHHighlight target;

  public HighlightsFragment$VHHighlight_ViewBinding(HighlightsFragment.VHHighlight target,
      View source) {
    this.target = target;

    target.homeTeamName = Utils.findOptionalViewAsType(source, R.id.homeTeamName, "field 'homeTeamName'", TextView.class);
    target.homeTeamLogo = Utils.findOptionalViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.awayTeamName = Utils.findOptionalViewAsType(source, R.id.awayTeamName, "field 'awayTeamName'", TextView.class);
    target.awayTeamLogo = Utils.findOptionalViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.imgThumbnail = Utils.findOptionalViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvScores = Utils.findOptionalViewAsType(source, R.id.tvScores, "field 'tvScores'", TextView.class);
    // The tvLeagueName field is bound to the view id leagueName.
    target.tvLeagueName = Utils.findOptionalViewAsType(source, R.id.leagueName, "field 'tvLeagueName'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightsFragment.VHHighlight target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamName = null;
    target.homeTeamLogo = null;
    target.awayTeamName = null;
    target.awayTeamLogo = null;
    target.imgThumbnail = null;
    target.tvScores = null;
    target.tvLeagueName = null;
    target.tvTitle = null;
  }
}
