/*
 * Plays one TV channel. It reads a TvChannel from the launching intent, lists the channel's
 * streams and starts the first one. A tapped stream plays in an ExoPlayer view, or loads as a page
 * in the video web view when AppHelper does not judge the link to be playable media. Rotation
 * drives the layout: the fullscreen button requests landscape or portrait, and
 * onConfigurationChanged then resizes the video area between filling the screen and a 16:9 box.
 * Alongside playback the activity fetches an HTML schedule for the channel, may load a banner, and
 * may request interstitials on back and after a delay. A single player is built in onCreate and
 * released in onDestroy, while pause and resume only toggle playWhenReady.
 */
package com.lanvanor.bdtt.bongdatructuyen.tv;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.loopj.android.http.RequestParams;

import lib.common.base.BaseActivity;
import lib.common.core.ads.AdCallback;
import lib.common.core.network.ApiClient;
import lib.common.core.network.RequestCallback;
import lib.common.core.utils.AppHelper;

import java.util.List;

public class TVPlayerActivity extends BaseActivity {

	@BindView(R.id.videoLayout)
	RelativeLayout videoLayout;
	@BindView(R.id.videoWebView)
	VideoWebView videoWebView;
	@BindView(R.id.videoLayoutFull)
	RelativeLayout videoLayoutFull;
	@BindView(R.id.layoutLinks)
	ListView layoutLinks;
	@BindView(R.id.adViewContainer)
	RelativeLayout adViewContainer;
	@BindView(R.id.contentWebView)
	WebView contentWebView;
	@BindView(R.id.actionBar)
	View actionBar;
	@BindView(R.id.ab_title)
	TextView actionBarTitle;

	/**
	 * Channel read from the intent extra in onCreate; showLinks, loadSchedule and the title all
	 * dereference it.
	 */
	private TvChannel channel;
	/**
	 * Created in onCreate after showLinks has run, so it is used only by code that runs later:
	 * back presses, the delayed watch report and onDestroy.
	 */
	private AdsManager adController;

	@Optional
	@OnClick(R.id.btnBack)
	void backClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// A true result from exitFullscreen ends handling here. On false, an interstitial keyed
		// "backTV" is requested with the configured click count, and the activity finishes only
		// when the callback's onAdFinished runs.
		if (!videoWebView.exitFullscreen()) {
			adController.getProvider().showInterstitial("backTV", AppConfig.getInstance(this).nbBackClicksToShowAd, new AdCallback(false) {
				@Override
				public void onAdFinished() {
					super.onAdFinished();
					TVPlayerActivity.this.finish();
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape stretches the video area to match its parent and hides the links list,
			// banner container, system UI and action bar.
			enterFullscreenLayout();
			adViewContainer.setVisibility(View.GONE);
			AppHelper.hideSystemUi(this);
			actionBar.setVisibility(View.GONE);

			// Marking the fullscreen icon and button as selected keeps them in step even when the
			// rotation did not come from the button, so toggleFullscreen's next click requests
			// portrait.
			playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
			playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
		} else {
			// Portrait restores the 16:9 sizing from the screen width and clears the selected
			// state, so the next button click requests landscape.
			adViewContainer.setVisibility(View.VISIBLE);
			exitFullscreenLayout();
			actionBar.setVisibility(View.VISIBLE);

			AppHelper.showSystemUi(this);

			playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
			playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_tv);
		ButterKnife.bind(this);
		// initPlayer must follow ButterKnife.bind because it uses the bound playerView and
		// progressBar, and it must precede showLinks, which may start playback at once.
		initPlayer();
		// Posted, so the initial 16:9 sizing runs on the UI thread after onCreate returns rather
		// than inside it.
		videoWebView.post(() -> exitFullscreenLayout());
		videoWebView.setVideoFullLayout(videoLayoutFull);

		// The cast requires the extra stored under "tvChanel" to be a TvChannel.
		channel = (TvChannel) getIntent().getSerializableExtra("tvChanel");
		showLinks();
		layoutLinks.setOnItemClickListener(((parent, view, position, id) -> onLinkItemClick(parent, view, position, id)));

		actionBarTitle.setText(channel.channelName);

		adController = new AdsManager(this);
		// The banner goes into adViewContainer only when the config flag is set;
		// onConfigurationChanged still toggles that container either way.
		if (AppConfig.getInstance(this).showBannerInVideo) {
			adController.getProvider().loadBanner(adViewContainer);
		}
		scheduleWatchReport();
		loadSchedule();
	}

	class ChannelLinkAdapter extends ArrayAdapter<HighlightLink> {

		public ChannelLinkAdapter(Context context, List<HighlightLink> highlightLinks) {
			super(context, android.R.layout.simple_list_item_1, highlightLinks);
		}

		/**
		 * Reuses convertView when one is given. The cast to TextView holds because the root of
		 * android.R.layout.simple_list_item_1 is a TextView. The row shows link.title in black.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HighlightLink link = getItem(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
			}

			TextView text = (TextView) convertView;
			text.setText(link.title);
			text.setTextColor(Color.BLACK);
			return convertView;
		}
	}

	/**
	 * With no streams the whole video area is hidden and nothing plays. Otherwise the list is
	 * filled with every stream and the first one starts immediately.
	 */
	private void showLinks() {
		if (channel.streams == null || channel.streams.isEmpty()) {
			videoLayout.setVisibility(View.GONE);
			return;
		}

		videoLayout.setVisibility(View.VISIBLE);
		layoutLinks.setAdapter(new ChannelLinkAdapter(this, channel.streams));
		playChannelItem(channel.streams.get(0));
	}

	// Picks HLS, progressive (mp3/mp4) or DASH by the last path segment
	private MediaSource createMediaSource(Uri uri) {
		MediaSource mediaSource = null;
		// The match uses contains on the last path segment. So ".../live/index.m3u8" goes to HLS,
		// ".../clip.mp4" goes to progressive, and anything else, such as ".../manifest.mpd", falls
		// through to DASH.
		if (uri.getLastPathSegment().contains("m3u8")) {
			DataSource.Factory dataSourceFactory =
					new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Exo2"), new DefaultBandwidthMeter());
			mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
		} else if (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4")) {
			DefaultHttpDataSourceFactory dataSourceFactory =
					new DefaultHttpDataSourceFactory("exo2");
			mediaSource =
					new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
		} else {
			DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(new DefaultHttpDataSourceFactory("ua", new DefaultBandwidthMeter()));
			DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exo2");
			mediaSource =
					new DashMediaSource.Factory(chunkSourceFactory, dataSourceFactory)
							.createMediaSource(uri);
		}
		return mediaSource;
	}

	private void onLinkItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes channel.streams directly, which lines up because the adapter was built
		// on that same list.
		playChannelItem(channel.streams.get(position));
	}

	@BindView(R.id.playerView)
	PlayerView playerView;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	private SimpleExoPlayer player;
	private int playerRetries; // retries since the stream last played
	private final Handler handler = new Handler();

	private void sendWatchCount() {
		// Requests an interstitial keyed "watchTVCount" with the value 4 and no callback; it is
		// reached only from the delayed task in scheduleWatchReport.
		adController.getProvider().showInterstitial("watchTVCount", 4, null);
	}

	private void loadSchedule() {
		// Fetches the channel's schedule page by id and name. On success the response is loaded as
		// UTF-8 HTML with no base URL and the web view is shown; on failure nothing changes.
		String url = ApiClient.BASE_URL + "/mobitv/channel-schedules-page";
		RequestParams params = new RequestParams();
		params.add("channelId", channel.channelId);
		params.add("channelName", channel.channelName);

		ApiClient client = new ApiClient(this);
		client.get(url, params, new RequestCallback() {
			@Override
			public void onResult(boolean success, Object response) {
				if (success) {
					String html = (String) response;
					contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
					contentWebView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	private void playChannelItem(HighlightLink link) {
		// Null links are ignored. Playable media goes to ExoPlayer, and the web view is blanked
		// with about:blank so its page stops. Any other link opens in the web view while the
		// player is stopped and hidden, so only one of the two plays at a time.
		if (link == null || link.link == null) {
			return;
		}

		String linkStr = link.link.trim();
		Uri mediaUri = Uri.parse(linkStr);
		if (AppHelper.isPlayableMedia(mediaUri)) {
			startPlayback(mediaUri);
			playerView.setVisibility(View.VISIBLE);
			videoWebView.setVisibility(View.GONE);
			videoWebView.webView.stopLoading();
			videoWebView.webView.loadUrl("about:blank");
		} else {
			videoWebView.webView.loadUrl(linkStr);
			videoWebView.setVisibility(View.VISIBLE);
			if (player != null) {
				player.stop();
			}
			playerView.setVisibility(View.GONE);
		}
	}

	private void startPlayback(Uri mediaUri) {
		MediaSource mediaSource = createMediaSource(mediaUri);
		// Resetting playerRetries gives each newly chosen stream its own three retries.
		playerRetries = 0;
		player.setPlayWhenReady(true);
		player.prepare(mediaSource);
	}

	private void releasePlayer() {
		// Nulling the field after release lets onPause and onResume skip the player once it is
		// gone.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void initPlayer() {
		// Builds the one player reused for every stream and hooks its state changes to the
		// progress bar and the retry counter.
		DefaultTrackSelector trackSelector = new DefaultTrackSelector();
		player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

		playerView.setPlayer(player);
		player.setPlayWhenReady(true);
		player.addListener(new Player.EventListener() {
			@Override
			public void onLoadingChanged(boolean isLoading) {

			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				switch (playbackState) {
					// READY hides the spinner and zeroes playerRetries, so errors after good
					// playback get three fresh retries. For example, errors seen with the counter
					// at 0, 1 and 2 each retry, and the one seen at 3 does not.
					case Player.STATE_READY:
						progressBar.setVisibility(View.GONE);
						playerRetries = 0;
						break;
					case Player.STATE_BUFFERING:
						progressBar.setVisibility(View.VISIBLE);
						break;

					case Player.STATE_ENDED:
					case Player.STATE_IDLE:
						progressBar.setVisibility(View.GONE);
						break;
				}
			}

			@Override
			public void onPositionDiscontinuity(int reason) {

			}

			@Override
			public void onSeekProcessed() {

			}

			@Override
			public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

			}

			@Override
			public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

			}

			@Override
			public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

			}


			@Override
			public void onRepeatModeChanged(int repeatMode) {

			}

			@Override
			public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

			}

			@Override
			public void onPlayerError(ExoPlaybackException error) {
				// A playback error re-prepares the same source up to three times; then the player
				// stays stopped with the error.
				if (playerRetries++ < 3) {
					player.retry();
				}
			}
		});

		setupFullscreenButton();
	}

	private void setupFullscreenButton() {
		playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(view -> toggleFullscreen(view));
	}

	private void toggleFullscreen(View view) {
		// The button's selected flag records the requested orientation: unselected requests
		// landscape and selected requests portrait. onConfigurationChanged later sets the same
		// flag to match the actual rotation.
		if (!view.isSelected()) {
			view.setSelected(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			view.setSelected(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void scheduleWatchReport() {
		AppConfig appConfig = AppConfig.getInstance(this);
		if (appConfig.showAdAfterEnterScreen) {
			// Fires once, 5000 ms after opening, only when showAdAfterEnterScreen is set and the
			// screen is still open.
			handler.postDelayed(() -> sendWatchCount(), 5000);
		}
	}

	private void enterFullscreenLayout() {
		// Used for landscape: the video container fills its parent and the links list is hidden.
		RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
		videoLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		videoLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		videoLayout.setLayoutParams(videoLayoutParams);
		videoLayout.requestLayout();
		layoutLinks.setVisibility(View.GONE);
	}

	private void exitFullscreenLayout() {
		RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
		// Width comes from the screen size and height is width*9/16 in integer math, so a
		// 1080-pixel-wide screen gives 1080 by 607.
		int width = AppHelper.getScreenSize(this)[0];
		videoLayoutParams.width = width;
		videoLayoutParams.height = width * 9 / 16;
		videoLayout.setLayoutParams(videoLayoutParams);
		videoLayout.requestLayout();

		layoutLinks.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks stops the delayed watch report from firing after the screen
		// closes. The web view is destroyed and the player released before the ad is shown.
		handler.removeCallbacksAndMessages(null);
		videoWebView.webView.destroy();
		releasePlayer();
		adController.showAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the web view and holds the player without releasing it; onResume undoes both.
		videoWebView.webView.onPause();
		if (player != null) {
			player.setPlayWhenReady(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoWebView.webView.onResume();
		if (player != null) {
			player.setPlayWhenReady(true);
		}
	}
}
