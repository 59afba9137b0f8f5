/*
 * Footer row holder shown while the next highlights page loads; ButterKnife binds its progress bar
 * from the inflated view.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvanor.bdtt.bongdatructuyen.R;

class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
