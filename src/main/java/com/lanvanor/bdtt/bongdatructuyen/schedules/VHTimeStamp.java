/*
 * Holds a date header row, looking up its time TextView once so that binding a row needs no view
 * search.
 */
package com.lanvanor.bdtt.bongdatructuyen.schedules;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvanor.bdtt.bongdatructuyen.R;

/**
 * A date header row.
 */
public class VHTimeStamp extends RecyclerView.ViewHolder {
    public TextView tvTime;

    public VHTimeStamp(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tvTime);
    }
}
