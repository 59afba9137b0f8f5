/*
 * Shows a paged, pull-to-refresh list of highlight matches grouped under date headers. loadPage
 * fetches one page of JSON and parses it into HighlightMatch objects. It appends each new date
 * label as a String entry, followed by the match, to the shared items list; page 1 clears the list
 * first. HighlightsAdapter reads items together with hasMore, loading and currentPage: it adds a
 * footer row while more pages may exist and requests the next page when the last item is bound. A
 * tap on a row goes through the ad provider's interstitial before openHighlight starts the player.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvanor.bdtt.bongdatructuyen.MainActivity;
import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.helpers.AdsManager;
import com.lanvanor.bdtt.bongdatructuyen.schedules.VHTimeStamp;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import lib.common.core.network.ApiClient;
import lib.common.core.network.RequestCallback;
import lib.common.core.ui.BaseFragment;
import lib.common.core.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("CanBeFinal")
public class HighlightsFragment extends BaseFragment {


    @BindView(R.id.listView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ab_title)
    TextView tvTitle;

    /**
     * Mixed list in which String entries are date headers and HighlightMatch entries are rows; the
     * adapter tells them apart by type.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Last page applied to items; it stays 0 until a first page succeeds.
     */
    private int currentPage;
    /**
     * Set false when a page comes back empty, which removes the footer and stops further page
     * requests.
     */
    private boolean hasMore = true;
    /**
     * onBindViewHolder starts a next-page load only while this is false, so at most one such
     * request is pending.
     */
    private boolean loading = true;

    private HighlightsAdapter adapter;
    AdsManager adsManager;

    /**
     * Opens the drawer from the left side; the cast requires the host activity to be a
     * MainActivity.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad provider is chosen from AppConfig once, when the fragment is created.
        this.adsManager = new AdsManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fg_highlights, container, false);
        ButterKnife.bind(this, root);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new HighlightsAdapter();
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads page 1.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // items outlives view re-creation within the same fragment instance, so page 1 is fetched
        // only when the list is still empty.
        if (items.size() == 0) {
            loadPage(1, true);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The last footer view the adapter inflated, kept so the fetch callback can hide it; it is
     * null until a footer is first created.
     */
    private View loadMoreView;

    private void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    private void showLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page 1 replaces the rows when it arrives, so they stay if the refresh cannot load.
     */
    private void refresh() {
        loadPage(1, true);
    }

    /**
     * Offline it loads nothing and stops any refresh spinner.
     */
    private void loadPage(final int page, boolean showProgress) {
        // Offline, loading and hasMore keep their current values.
        if (!AppHelper.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (showProgress) swipeRefreshLayout.setRefreshing(true);
        // The page number goes straight into the query, e.g. page 3 requests
        // "/football/highlight?page=3" under ApiClient.BASE_URL.
        String url = ApiClient.BASE_URL + "/football/highlight?page=" + page;
        // Set before the request so that binding cannot start a second next-page load while this
        // one is pending.
        loading = true;
        new ApiClient(getActivity()).get(url, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object response) {
                // A next page that a refresh has overtaken is dropped.
                if (page != 1 && page != currentPage + 1) return;
                // Runs before the success check, so a failed response also stops the spinner.
                swipeRefreshLayout.setRefreshing(false);
                if (success) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Response dates are parsed with this day-month-year pattern, including time
                    // and zone.
                    gsonBuilder.setDateFormat("dd-MM-yyyy HH:mm:ss.Z");
                    Gson gson = gsonBuilder.create();
                    List<HighlightMatch> result = gson.fromJson((String) response, new TypeToken<ArrayList<HighlightMatch>>() {
                    }.getType());

                    // An empty page ends paging, while a null result, e.g. a body of JSON null,
                    // leaves hasMore true and changes nothing else.
                    hasMore = result == null || result.size() != 0;
                    if (result != null) {
                        if (page == 1) items.clear();
                        currentPage = page;
                        for (HighlightMatch match : result) {
                            // Matches without a date are skipped because no header can be chosen
                            // for them.
                            if (match.date != null) {
                                String dateStr = AppHelper.getDateLabel(match.date.getTime());
                                // contains scans the whole list, so a date label already present
                                // from this or an earlier page is not added again.
                                if (!items.contains(dateStr)) {
                                    items.add(dateStr);
                                }
                                items.add(match);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Both are reset on failure as well, so the next bind of the last row retries
                // currentPage + 1.
                loading = false;
                hideLoadMore();
            }
        });
    }

    /**
     * OpenHighlightAction calls this after the interstitial flow ends; the match travels under the
     * "match" extra key.
     */
    final void openHighlight(HighlightMatch match) {
        Intent intent = new Intent(getActivity(), PlayHighlightActivity.class);
        intent.putExtra("match", match);
        startActivity(intent);
    }

    /**
     * Shows items plus an optional footer row, reading the fragment's paging state directly
     * instead of keeping its own copy.
     */
    public class HighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Lets ItemClickListener and OpenHighlightAction reach the fragment from outside this
         * class.
         */
        final HighlightsFragment fragment = HighlightsFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new VHTimeStamp(LayoutInflater.from(getActivity()).inflate(R.layout.item_timestamp, parent, false));
            } else if (viewType == 2) {
                // Storing the footer here lets showLoadMore and hideLoadMore toggle it later.
                loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more, parent, false);
                return new LoadMoreViewHolder(loadMoreView);
            } else {
                return new VHHighlight(LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_highlight_v3, parent, false));
            }
        }


        // 0: highlight item, 1: date header, 2: load-more footer
        @Override
        public int getItemViewType(int position) {
            // A position equal to items.size() exists only when getItemCount adds the footer, e.g.
            // with 3 items and hasMore true, position 3 is the footer.
            if (position > 0 && position == items.size()) {
                return 2;
            }
            if (items.get(position) instanceof HighlightMatch) {
                return 0;
            }
            return 1;

        }

        @Override
        public int getItemCount() {
            // The footer is added only when more pages may exist and the list is not empty, e.g. 5
            // items give a count of 6.
            if (hasMore && items.size() > 0) {
                return items.size() + 1;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VHTimeStamp) {
                VHTimeStamp vHTimeStamp = (VHTimeStamp) holder;
                // Header rows hold the date label string built in loadPage.
                final String timeStr = items.get(position).toString();
                vHTimeStamp.tvTime.setText(timeStr);
            } else if (holder instanceof VHHighlight) {
                final HighlightMatch match = (HighlightMatch) items.get(position);
                VHHighlight viewHolder = (VHHighlight) holder;
                viewHolder.tvTitle.setText(match.title);
                // Both branches set the typeface because a recycled holder keeps the previous
                // row's style.
                if (match.hot) {
                    viewHolder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    viewHolder.tvTitle.setTypeface(Typeface.DEFAULT);
                }
                // The thumbnail binding is optional, so this view may be null for a given row
                // layout.
                if (viewHolder.imgThumbnail != null) {
                    try {
                        Glide.with(getActivity())
                                .load(match.thumbnail)
                                .into(viewHolder.imgThumbnail);
                    } catch (Exception e) {

                    }
                }

                // A new listener on each bind captures the current match, so a recycled row never
                // opens the match it showed before.
                viewHolder.itemView.setOnClickListener(new ItemClickListener(this, match));
            }

            // Binding the last real item while no request is pending and more pages may exist
            // shows the footer and fetches currentPage + 1, e.g. after page 2 filled 40 items,
            // binding position 39 requests page 3.
            if (position == items.size() - 1 && !loading && hasMore) {
                showLoadMore();
                loadPage(currentPage + 1, false);
            }

        }
    }

    /**
     * Row holder whose views ButterKnife binds from the row layout, each one optionally.
     */
    class VHHighlight extends RecyclerView.ViewHolder {
        @BindView(R.id.homeTeamName)
        public TextView homeTeamName;

        @BindView(R.id.homeTeamLogo)
        public ImageView homeTeamLogo;


        @BindView(R.id.awayTeamName)
        public TextView awayTeamName;

        @BindView(R.id.awayTeamLogo)
        public ImageView awayTeamLogo;


        @BindView(R.id.imgThumbnail)
        public ImageView imgThumbnail;

        @BindView(R.id.tvScores)
        public TextView tvScores;


        @BindView(R.id.leagueName)
        public TextView tvLeagueName;

        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public VHHighlight(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
