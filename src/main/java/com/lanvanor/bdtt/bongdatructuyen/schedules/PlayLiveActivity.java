/*
 * Plays one match's live stream and shows its HTML details. onCreate binds the views, builds the
 * ExoPlayer, reads the Match from the intent and calls loadMatchDetail; that response fills
 * match.content and match.playLinks, and then showContent lists the links and starts the first
 * one. playLink sends each link one of three ways: "getm3u8" links go through a StreamFetcher,
 * direct stream URLs go to the ExoPlayer as HLS, and any other URL opens in the VideoWebView. Each
 * branch that starts playback shows one of the player and the web view and hides the other.
 * Orientation changes switch between a 16:9 windowed layout and a full-screen layout, and
 * onDestroy cancels the delayed report and releases the player, the web view and the fetcher.
 */
package com.lanvanor.bdtt.bongdatructuyen.schedules;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.config.AppConfig;
import com.lanvanor.bdtt.bongdatructuyen.helpers.AdsManager;
import com.lanvanor.bdtt.bongdatructuyen.highlights.HighlightLink;
import com.lanvanor.bdtt.bongdatructuyen.model.Match;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import common.lib.core.util.StreamFetcher;
import lib.common.base.BaseActivity;
import lib.common.core.ads.AdCallback;
import lib.common.core.network.ApiClient;
import lib.common.core.network.RequestCallback;
import lib.common.core.utils.AppHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayLiveActivity extends BaseActivity {
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.btnRefresh)
    View btnRefresh;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // player
    private SimpleExoPlayer player;
    private int playerRetries; // retries since the stream last played
    /**
     * Bound to the looper of the thread that builds the activity; it only carries the delayed
     * watch report, which onDestroy cancels.
     */
    private final Handler handler = new Handler();

    /**
     * Set from the intent's "match" extra in onCreate; loadMatchDetail later overwrites its
     * content and playLinks.
     */
    private Match match;
    private HighlightLink currentLink; // currently selected link
    private StreamFetcher streamFetcher; // looks up stream URLs for "getm3u8" links
    /**
     * Created in onCreate after the detail request has started; the back, link-click, report and
     * destroy paths all use it.
     */
    private AdsManager adManager;


    /**
     * Called after loadMatchDetail parses a response. A non-empty playLinks list shows the video
     * area, lists the links and autoplays the first one; a null or empty list hides the video
     * area. Content is rendered as HTML with no base URL, and null content hides its web view.
     */
    private void showContent() {
        if (match.playLinks != null && !match.playLinks.isEmpty()) {
            videoLayout.setVisibility(View.VISIBLE);
            layoutLinks.setAdapter(new LinkAdapter(this, match.playLinks));
            playLink(match.playLinks.get(0));
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        if (match.content != null) {
            contentWebView.setVisibility(View.VISIBLE);
            contentWebView.loadDataWithBaseURL(null, match.content, "text/html", "utf-8", null);
        } else {
            contentWebView.setVisibility(View.GONE);
        }
    }

    private void setupFullscreenButton() {
        // Looks the button up inside the player view's controller layout, so playerView must
        // already be bound; initPlayer calls this.
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(this::toggleFullscreen);
    }

    /**
     * Treats the button's selected state as the current mode and only requests the other
     * orientation. The layout switch itself happens in onConfigurationChanged, which also resets
     * the selected state.
     */
    private void toggleFullscreen(View btn) {
        if (!btn.isSelected()) {
            btn.setSelected(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            btn.setSelected(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(R.id.btnBack)
    @Optional
    void backClick(View v) {
        onBackPressed();
    }

    private void onRefreshClick(View v) {
        // Fetching again replaces the links and content and restarts playback on the first link.
        loadMatchDetail();
    }

    @Override
    public void onBackPressed() {
        // If the video web view is in full screen, the press only leaves full screen. Otherwise
        // the activity finishes once the interstitial callback reports that the ad has finished,
        // and the click count from AppConfig is passed to the provider.
        if (!videoWebView.exitFullscreen()) {
            AppConfig config = AppConfig.getInstance(this);
            adManager.getProvider().showInterstitial("backLive", config.nbBackClicksToShowAd, new AdCallback(false) {
                @Override
                public void onAdFinished() {
                    super.onAdFinished();
                    finish();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the video the whole window and hides the banner, the system UI and the
        // action bar; portrait restores them. The fullscreen icon and button both get the matching
        // selected state, so toggleFullscreen reads the real orientation even when it did not
        // cause the change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreenLayout();
            adViewContainer.setVisibility(View.GONE);
            AppHelper.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
        } else { // portrait
            adViewContainer.setVisibility(View.VISIBLE);
            setWindowedLayout();
            actionBar.setVisibility(View.VISIBLE);
            AppHelper.showSystemUi(this);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    /**
     * Shows each link's title in the platform one-line list row, whose root view is a TextView;
     * that is why getView casts convertView directly.
     */
    class LinkAdapter extends ArrayAdapter<HighlightLink> {

        private LinkAdapter(Context context, List<HighlightLink> links) {
            super(context, android.R.layout.simple_list_item_1, links);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HighlightLink rowData = getItem(position);

            // A recycled row is reused, and only its text and colour are rewritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getContext())
                        .inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(rowData.title);
            textView.setTextColor(Color.BLACK);
            return convertView;
        }
    }

    private void reportWatchLive() {
        // Passes the "watchLiveCount" key and a count of 4 to the ad provider with no callback, so
        // nothing runs after the ad.
        adManager.getProvider().showInterstitial("watchLiveCount", 4, null);
    }

    private void loadMatchDetail() {
        // With no network the request is skipped silently, and the screen keeps whatever it showed
        // before.
        if (!AppHelper.isNetworkAvailable(this)) {
            return;
        }
        showProgressBarOnly();
        ApiClient client = new ApiClient(this);
        // Requests the detail by match id; for example, id 42 gives BASE_URL +
        // "/football/upcoming-detail?id=42".
        client.get(ApiClient.BASE_URL + "/football/upcoming-detail" + "?id=" + match.matchId, new RequestCallback() {
            @Override
            public void onResult(boolean succeed, Object data) {
                // The loading view is hidden on every result; a failed request leaves match and
                // the views unchanged.
                hideLoading();
                if (succeed) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data.toString(), JsonObject.class);
                    // Expects a JSON object with a string "content" and a "playLinks" array of
                    // HighlightLink objects; both replace the values that came in with the intent.
                    match.content = jsonObject.get("content").getAsString();
                    Type listType = new TypeToken<ArrayList<HighlightLink>>() {
                    }.getType();
                    match.playLinks = gson.fromJson(jsonObject.get("playLinks"), listType);
                    showContent();
                }
            }
        });
    }

    private void playLink(HighlightLink link) {
        // A null link is ignored, and the current playback goes on as it is.
        if (link == null) {
            return;
        }

        // Stored before any branch because playHlsStream reads its referer, including later when a
        // fetcher reports streams.
        currentLink = link;

        String url = link.link.trim();
        // Links of type "getm3u8", in any letter case, are resolved to stream URLs first. Any
        // running fetcher is stopped and replaced, and the spinner stays up until the new fetcher
        // logs or returns.
        if ("getm3u8".equalsIgnoreCase(link.type)) {
            progressBar.setVisibility(View.VISIBLE);
            if (streamFetcher != null) {
                streamFetcher.stop();
                streamFetcher = null;
            }
            StreamFetcher fetcher = new StreamFetcher(this, new StreamFetcher.Callback() {
                @Override
                public void onLog(String log) {
                    // Hiding the spinner goes through runOnUiThread, so it runs on the main thread
                    // whichever thread delivers the log.
                    runOnUiThread(this::hideProgress);
                    Log.d(getLocalClassName(), "" + log);
                }

                private void hideProgress() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onStreamsFound(List<String> streamUrls) {
                    progressBar.setVisibility(View.GONE);
                    // Only the first URL found is played; an empty list hides the spinner and
                    // leaves the current view in place.
                    if (streamUrls.size() > 0) {
                        playHlsStream(streamUrls.get(0));
                        playerView.setVisibility(View.VISIBLE);
                        videoWebView.setVisibility(View.GONE);
                        // Loading about:blank stops whatever the web view was playing, so an
                        // earlier web link does not keep running under the stream.
                        videoWebView.webView.stopLoading();
                        videoWebView.webView.loadUrl("about:blank");
                    }
                }
            });
            fetcher.fetch(url);
            // Kept so that a later link or onDestroy can stop it.
            streamFetcher = fetcher;
        } else {
            // A link that needs no fetch stops any fetch still pending from an earlier link.
            if (streamFetcher != null) {
                streamFetcher.stop();
                streamFetcher = null;
            }

            // URLs that AppHelper recognises as streams go straight to the ExoPlayer. Anything
            // else loads as a page in the video web view, and the player is stopped and hidden.
            if (AppHelper.isStreamUrl(Uri.parse(url))) {
                playHlsStream(url);
                playerView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);
                videoWebView.webView.stopLoading();
                videoWebView.webView.loadUrl("about:blank");
            } else {
                videoWebView.webView.loadUrl(url);
                videoWebView.setVisibility(View.VISIBLE);
                if (player != null) {
                    player.stop();
                }
                playerView.setVisibility(View.GONE);
            }
        }
    }

    private void playHlsStream(String streamUrl) {
        // Each stream gets a new data source factory with a fixed desktop browser user agent.
        HttpDataSource.BaseFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117 Safari/537.36");
        // A non-null referer is sent as a default request header under both spellings of the
        // header name.
        if (currentLink.referer != null) {
            //Set referer
            httpDataSourceFactory.getDefaultRequestProperties().set("Referer", currentLink.referer);
            httpDataSourceFactory.getDefaultRequestProperties().set("referer", currentLink.referer);
        }
        HlsMediaSource mediaSource = new HlsMediaSource
                .Factory(httpDataSourceFactory)
                .createMediaSource(Uri.parse(streamUrl));
        // Without a player nothing is prepared. Preparing resets playerRetries, so each new stream
        // gets its own full set of retries, and setPlayWhenReady starts playback as soon as the
        // source is ready.
        if (player != null) {
            playerRetries = 0;
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);
        }
    }


    /**
     * The field is nulled after release, so a second call or a later playHlsStream finds no player
     * and does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initPlayer() {
        // Builds the one player used for every stream, with default renderers, track selection and
        // buffering, and attaches it to playerView.
        player = new SimpleExoPlayer.Builder(this,
                new DefaultRenderersFactory(this)).setTrackSelector(
                new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // An error retries the same source up to three times; then the player stays
                // stopped with the error.
                if (playerRetries++ < 3) {
                    player.retry(); // retry if error occurred
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner follows the player: it is visible only while buffering and hidden
                // when idle, ready or ended.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        // Reaching ready clears the retry count, so a stream that recovers can
                        // fail and retry three more times later.
                        playerRetries = 0;
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;

                }
            }
        });
        setupFullscreenButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);
        // Views must be bound before initPlayer, which attaches the player to playerView and finds
        // its fullscreen button.
        ButterKnife.bind(this);
        initPlayer();

        // Posted so the 16:9 size is applied on the main thread after the current call returns,
        // rather than during onCreate.
        videoWebView.post(() -> {
            setWindowedLayout();
        });

        videoWebView.setVideoFullLayout(videoLayoutFull);
        // The title and the detail request below both read this Match, so it must be set before
        // them.
        match = (Match) getIntent().getSerializableExtra("match");
        layoutLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConfig config = AppConfig.getInstance(PlayLiveActivity.this);
                // The chosen link plays only once the ad callback finishes. The position indexes
                // match.playLinks, the same list the adapter was built from.
                adManager.getProvider().showInterstitial("linkLiveClick", config.nbClickLinkToShowAd, new AdCallback() {
                    @Override
                    public void onAdFinished() {
                        super.onAdFinished();
                        HighlightLink link = match.playLinks.get(position);
                        playLink(link);
                    }
                });
            }
        });
        actionBarTitle.setText(match.getTeamsTitle());
        // Starts the asynchronous detail request; its callback runs showContent, which starts the
        // first link.
        loadMatchDetail();
        btnRefresh.setOnClickListener(this::onRefreshClick);
        adManager = new AdsManager(this);
        AppConfig config = AppConfig.getInstance(this);
        if (config.showBannerInVideo) {
            adManager.getProvider().loadBanner(adViewContainer);
        }
        scheduleWatchReport();
    }

    /**
     * Logs the "watchLiveCount" event 5 seconds after entering this Activity, if enabled in the config.
     */
    private void scheduleWatchReport() {
        AppConfig config = AppConfig.getInstance(this);
        if (config.showAdAfterEnterScreen) {
            // Runs after 5000 ms on the main thread, unless the screen is destroyed first.
            handler.postDelayed(this::reportWatchLive, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending watch report so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        videoWebView.destroyWebView();
        releasePlayer();
        adManager.showAd();
        if (streamFetcher != null) {
            streamFetcher.stop();
        }
        super.onDestroy();
    }


    private void setFullscreenLayout() {
        // Stretches the video container to fill its parent and hides the link list.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(layoutParams);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    private void setWindowedLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        int width = AppHelper.getScreenSize(this)[0];
        layoutParams.width = width;
        // Height keeps a 16:9 ratio using integer division; for example, a screen 1080 px wide
        // gives 1080 * 9 / 16 = 607 px.
        layoutParams.height = layoutParams.width * 9 / 16;
        videoLayout.setLayoutParams(layoutParams);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on to the video web view so it follows the activity's
        // lifecycle.
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }
}
