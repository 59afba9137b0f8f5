/*
 * Shows one football highlight: it reads a HighlightMatch from the intent extra "match", fetches
 * that match's detail by id, plays the first link in a video web view, lists every link for
 * switching, and renders the HTML content and the description. Control runs onCreate →
 * loadMatchDetail → showContent → playLink, and list clicks call playLink again. currentMatch is
 * the shared state, refreshed in place by the detail response. Portrait keeps a 16:9 player with
 * the links below it; landscape fills the screen and hides the ads, action bar and system UI.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.config.AppConfig;
import com.lanvanor.bdtt.bongdatructuyen.helpers.AdsManager;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import lib.common.base.BaseActivity;
import lib.common.core.ads.AdCallback;
import lib.common.core.network.ApiClient;
import lib.common.core.network.RequestCallback;
import lib.common.core.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayHighlightActivity extends BaseActivity {

    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.tvDesc)
    TextView tvDesc;


    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    /**
     * Created in onCreate and used later by the delayed interstitial, the back press and
     * onDestroy.
     */
    private AdsManager adManager;
    /**
     * Holds the delayed interstitial; onDestroy removes all of its callbacks so nothing fires
     * after the screen closes.
     */
    private final Handler handler = new Handler();
    /**
     * Set once from the intent; loadMatchDetail replaces its content, description and playLinks in
     * place.
     */
    private HighlightMatch currentMatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_1);
        ButterKnife.bind(this);
        // Deferred with post so the initial 16:9 sizing runs after onCreate returns and the layout
        // is in place.
        videoWebView.post(new Runnable() {
            @Override
            public void run() {
                exitFullscreen();
            }
        });
        videoWebView.setVideoFullLayout(videoLayoutFull);
        // The launching intent is expected to carry a HighlightMatch under "match"; its title and
        // matchId are read right away.
        currentMatch = (HighlightMatch) getIntent().getSerializableExtra("match");
        layoutLinks.setOnItemClickListener((parent, view, position, id) -> this.onLinkItemClick(parent, view, position, id));
        actionBarTitle.setText(currentMatch.title);
        loadMatchDetail();
        adManager = new AdsManager(this);
        adManager.getProvider().loadBanner(adViewContainer);
        // The interstitial timer is scheduled only when the config's isReview flag is false.
        if(!AppConfig.getInstance(this).isReview) scheduleLiveReport();
    }

    /**
     * Runs only from the detail callback, after currentMatch has been refreshed. Example: two play
     * links put both titles in the list and start the first; content made only of spaces trims to
     * length 0 and hides the content view.
     */
    private void showContent() {
        if (currentMatch.playLinks == null || currentMatch.playLinks.isEmpty()) {
            videoWebView.setVisibility(View.GONE);
        } else {
            videoWebView.setVisibility(View.VISIBLE);
            layoutLinks.setAdapter(new LinkAdapter(this, currentMatch.playLinks));
            playLink(currentMatch.playLinks.get(0));
        }
        if (currentMatch.content == null || currentMatch.content.trim().length() <= 0) {
            contentWebView.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.VISIBLE);
            // A null base URL makes WebView treat the page as about:blank, so relative links in
            // the content do not resolve.
            contentWebView.loadDataWithBaseURL(null, currentMatch.content, "text/html", "utf-8", null);
        }
        tvDesc.setText(currentMatch.description);
    }

    /**
     * The position indexes playLinks directly because LinkAdapter was built from that same list.
     */
    private void onLinkItemClick(AdapterView<?> parent, View view, int position, long id) {
        playLink(currentMatch.playLinks.get(position));
    }

    /**
     * Passes the key "watchLiveCount" and the value 4 unchanged to the provider's interstitial,
     * with no callback.
     */
    private void reportWatchLive() {
        adManager.getProvider().showInterstitial("watchLiveCount", 4, null);
    }

    private void loadMatchDetail(){
        // When offline it returns at once: no spinner is shown and showContent never runs.
        if(!AppHelper.isNetworkAvailable(this)) return;

        showLoading();
        // For matchId 123 the request goes to ApiClient.BASE_URL + "/football/highlight/123".
        new ApiClient(this).get(ApiClient.BASE_URL+"/football/highlight/"+currentMatch.matchId,  new RequestCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                // Hides the spinner on both success and failure, pairing it with showLoading
                // above.
                hideLoading();
                if(success){
                    try {
                        Gson gson = new Gson();
                        // The response is parsed again from its toString; JSON nulls for "content"
                        // and "desc" become Java null, and any exception is printed and leaves
                        // showContent uncalled.
                        JsonObject jsonObject = gson.fromJson(object.toString(), JsonObject.class);
                        currentMatch.content = jsonObject.get("content").isJsonNull() ? null : jsonObject.get("content").getAsString();
                        currentMatch.description = jsonObject.has("desc") && !jsonObject.get("desc").isJsonNull() ? jsonObject.get("desc").getAsString() : null;
                        // A TypeToken keeps the generic element type, so Gson builds HighlightLink
                        // objects rather than plain maps.
                        currentMatch.playLinks = gson.fromJson(jsonObject.get("playLinks"), new TypeToken<ArrayList<HighlightLink>>() {
                        }.getType());
                        showContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Trims the link first; text that starts with neither "http" nor "<iframe" loads nothing, so
     * whatever was playing stays.
     */
    private void playLink(HighlightLink link) {
        if(link == null) return;
        String linkStr = link.link.trim();
        if(linkStr.startsWith("http")){
            videoWebView.webView.loadUrl(linkStr);
        }else if(linkStr.startsWith("<iframe")){
            // The iframe snippet is loaded as a whole HTML document with no base URL.
            videoWebView.webView.loadDataWithBaseURL(null, linkStr, "text/html", "utf-8", null);
        }
    }

    private void scheduleLiveReport(){
        if(AppConfig.getInstance(this).showAdAfterEnterScreen){
            // Fires once, 5000 ms after entering, only if the config enables it and the screen is
            // still open.
            handler.postDelayed(() -> reportWatchLive(), 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending reportWatchLive before the web view and ads are torn down.
        handler.removeCallbacksAndMessages(null);
        videoWebView.webView.destroy();
        adManager.showAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the inner WebView while the screen is hidden; onResume below resumes it.
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }

    /**
     * Stretches the player to fill its parent and hides the link list; used only for landscape.
     */
    private void enterFullscreen(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    private void exitFullscreen(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
        // 16:9 player as wide as the screen
        params.width = AppHelper.getScreenSize(this)[0];
        // Example: a screen width of 1080 px gives 1080*9/16 = 607, since integer division drops
        // the .5.
        params.height = params.width * 9 /16;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();
        layoutLinks.setVisibility(View.VISIBLE);
    }

    /**
     * Only landscape goes fullscreen; every other orientation restores the portrait layout with
     * the ads, action bar and system UI.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
            adViewContainer.setVisibility(View.GONE);
            AppHelper.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            exitFullscreen();
            actionBar.setVisibility(View.VISIBLE);
            AppHelper.showSystemUi(this);
        }
    }

    /**
     * Shows each link's title as a black single-line row, backed by the same list as
     * currentMatch.playLinks.
     */
    class LinkAdapter extends ArrayAdapter<HighlightLink> {
        public LinkAdapter(Context context, List<HighlightLink> links) {
            super(context, android.R.layout.simple_list_item_1, links);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HighlightLink link = getItem(position);
            if (convertView == null) {
                // Inflates a new row only when no recycled view is offered; the row is a bare
                // TextView, which makes the cast below valid.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView tv = (TextView)convertView;
            tv.setText(link.title);
            tv.setTextColor(Color.BLACK);
            return convertView;
        }
    }

    @OnClick(R.id.btnBack)
    @Optional
    void backClick(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When videoWebView.exitFullscreen() returns true the press ends there; otherwise the back
        // interstitial runs.
        if(!videoWebView.exitFullscreen()){
            // finish is called only from onAdFinished; the click threshold comes from
            // AppConfig.nbBackClicksToShowAd.
            adManager.getProvider().showInterstitial("backHighlight", AppConfig.getInstance(this).nbBackClicksToShowAd, new AdCallback(false) {
                @Override
                public void onAdFinished() {
                    super.onAdFinished();
                    finish();
                }
            });
        }
    }
}
