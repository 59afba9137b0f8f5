/*
 * Binds the footer's progressBar view onto a LoadMoreViewHolder and clears it in unbind. The
 * lookup is required, so a footer layout without that id throws when the holder is built, and a
 * second unbind throws IllegalStateException.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvanor.bdtt.bongdatructuyen.R;

public class LoadMoreViewHolder_ViewBinding implements Unbinder {
  private LoadMoreViewHolder target;

  public LoadMoreViewHolder_ViewBinding(LoadMoreViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
