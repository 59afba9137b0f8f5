/*
 * A frame that hosts a WebView for video pages, with a centred loading spinner over it. While a
 * page loads the client shows the spinner, then hides it, shows a hint toast and removes any
 * element with id text. It also answers resource and navigation requests with an ad check cached
 * per URL. The chrome client moves a page's fullscreen view into an external layout, which
 * setVideoFullLayout must supply first, and forces landscape while that view is shown.
 */
package com.dallelor.commonLibs.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import lib.core.adblock.AdBlocker;
import lib.core.common.StringIds;
import lib.common.core.utils.AppHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoWebView  extends FrameLayout {
    public WebView webView;
    public WebChromeClient chromeClient;
    /**
     * This is set only when the context is an Activity, and the orientation calls below use it
     * directly, so they need an Activity context.
     */
    private Activity activity;
    private RelativeLayout fullLayout;
    /**
     * True between onShowCustomView and onHideCustomView, and read by the double-tap handler and
     * exitFullscreen.
     */
    public boolean fullscreen;
    private ProgressBar progressBar;
    /**
     * Holds each URL's ad verdict so repeated URLs skip AdBlocker.isAd. It is a concurrent map
     * because the request-interception callbacks run off the main thread.
     */
    private Map<String, Boolean> urlCache = new ConcurrentHashMap<>();

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) getContext();
        }
        webView = new WebView(context);
        // Added first so it sits under the progress bar added later, since FrameLayout draws later
        // children on top.
        addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        configureWebView();

        // 40dp is converted to pixels and used as both the spinner's width and its height.
        int progressSize = AppHelper.dpToPx(40, context);

        progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(progressSize, progressSize);
        progressLayoutParams.gravity = Gravity.CENTER;
        addView(progressBar, progressLayoutParams);
        // Stays hidden until onPageStarted shows it.
        progressBar.setVisibility(View.GONE);
    }



    private void configureWebView() {
        webView.setBackgroundColor(Color.BLACK);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        // setMediaPlaybackRequiresUserGesture exists from API 17, so older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        chromeClient = new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Uses the layout passed to setVideoFullLayout, so that call must come before any
                // fullscreen change.
                fullLayout.removeAllViews();
                fullLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // FULL_USER exists from API 18, and on older versions the orientation stays as
                    // last requested.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
                fullscreen = false;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The platform's fullscreen view is made to fill the external layout.
                fullLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                fullLayout.setVisibility(View.VISIBLE);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreen = true;
            }
        };
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new VideoWebViewClient());

        // Double tap toggles between forced landscape and the user's orientation.
        webView.setOnTouchListener(new OnTouchListener() {
            // Built on the first touch and then reused for the rest of the listener's life.
            GestureDetector gestureDetector = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            // When already fullscreen or in landscape, a double tap returns to the
                            // user's orientation, and otherwise it forces landscape. E.g. in
                            // portrait and not fullscreen, a first double tap gives landscape and
                            // a second gives back the user's orientation.
                            if (fullscreen || AppHelper.isLandscape(activity)) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                            } else {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            return true;
                        }
                    });
                }
                gestureDetector.onTouchEvent(event);
                // Returning false lets the WebView still handle every touch, so scrolling and taps
                // keep working while the detector only watches.
                return false;
            }
        });
    }

    public class VideoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            if (url != null) {
                // The blank page loaded by destroyWebView does not show the hint.
                if (!url.equalsIgnoreCase("about:blank")) {
                    showHintToast();
                }
            }
            // Runs after every finished load, blank pages included, and removes the element with
            // id text if the page has one.
            webView.loadUrl("javascript:(function() { var element = document.getElementById('text');if(element){element.parentNode.removeChild(element);}})()");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Requests for .m3u8 playlists skip both the cache and the ad check and get the
            // default handling.
            if (url.endsWith(".m3u8")) {
                return super.shouldInterceptRequest(view, request);
            }
            boolean shouldBlock = false;
            if (!urlCache.containsKey(url)) {
                shouldBlock = AdBlocker.isAd(url);
                urlCache.put(url, shouldBlock);
            } else {
                shouldBlock = urlCache.get(url);
            }
            if (shouldBlock) {
                // A blocked resource gets AdBlocker's empty response in place of a network load.
                return AdBlocker.createEmptyResponse();
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * The string overload applies the same check, for platforms that call it instead of the
         * request form.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.endsWith(".m3u8")) {
                return super.shouldInterceptRequest(view, url);
            }
            boolean shouldBlock = false;
            if (!urlCache.containsKey(url)) {
                shouldBlock = AdBlocker.isAd(url);
                urlCache.put(url, shouldBlock);
            } else {
                shouldBlock = urlCache.get(url);
            }
            if (shouldBlock) {
                return AdBlocker.createEmptyResponse();
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.endsWith(".m3u8")) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            boolean shouldBlock = false;
            if (!urlCache.containsKey(url)) {
                shouldBlock = AdBlocker.isAd(url);
                urlCache.put(url, shouldBlock);
            } else {
                shouldBlock = urlCache.get(url);
            }
            // Returning true stops the WebView loading: ad URLs are held back here and other URLs
            // are left to load.
            return shouldBlock;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Shares urlCache with the interception callbacks, so a URL already judged as a
            // resource is not checked again here.
            if (url.endsWith(".m3u8")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            boolean shouldBlock = false;
            if (!urlCache.containsKey(url)) {
                shouldBlock = AdBlocker.isAd(url);
                urlCache.put(url, shouldBlock);
            } else {
                shouldBlock = urlCache.get(url);
            }
            return shouldBlock;
        }
    }

    private void showHintToast() {
        Toast.makeText(getContext(), getContext().getResources().getString(StringIds.videoHint), Toast.LENGTH_LONG).show();
    }

    public void destroyWebView() {
        webView.stopLoading();
        // The WebView is blanked before it is removed and destroyed. After this webView is null,
        // so no method that uses it may be called again.
        webView.loadUrl("about:blank");
        removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    public boolean exitFullscreen() {
        if (fullscreen || AppHelper.isLandscape(activity)) {
            // Calls the hide callback directly, which clears fullLayout and resets the
            // orientation. It also runs when the view is only in landscape with no fullscreen
            // view, e.g. after a double tap. It returns true whenever it acts.
            chromeClient.onHideCustomView();
            return true;
        }
        return false;
    }

    public void setVideoFullLayout(RelativeLayout fullLayout) {
        this.fullLayout = fullLayout;
        // The layout starts hidden, and onShowCustomView makes it visible.
        this.fullLayout.setVisibility(View.GONE);
    }

}
