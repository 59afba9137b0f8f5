/*
 * Inflates the news layout and binds the list and its swipe-refresh wrapper into fields; nothing
 * here fills the list or handles a refresh.
 */
package com.lanvanor.bdtt.bongdatructuyen.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvanor.bdtt.bongdatructuyen.R;

import lib.common.core.ui.BaseFragment;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_news, container, false);
        // Binding must follow inflation and come before any use of the two fields, which stay null
        // until then.
        ButterKnife.bind(this, root);
        return root;
    }
}
