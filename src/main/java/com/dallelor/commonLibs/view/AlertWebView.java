/*
 * A WebView with a white background whose client keeps link clicks from loading inside the page.
 * Play Store app-detail links open in the store app by their id. On the string callback any other
 * link is handed to AppHelper.openUrl, while the request callback leaves other links to the
 * default WebViewClient handling. Which of the two callbacks the platform calls depends on the
 * Android version.
 */
package com.dallelor.commonLibs.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.common.core.utils.AppHelper;

public class AlertWebView extends WebView {

    public AlertWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Set during construction, so every navigation passes through the store check below.
        setWebViewClient(new AlertWebViewClient());
        setBackgroundColor(Color.WHITE);
    }

    public class AlertWebViewClient extends WebViewClient {
        // Opens Play Store app links in the store; returns true when the link was handled.
        public boolean handleStoreUrl(String url) {
            // This is a plain substring test, so any scheme or host prefix qualifies; e.g. a
            // details link with id=com.app yields the id com.app.
            if (url != null && url.contains("play.google.com/store/apps/details")) {
                // Any exception from parsing the link or opening the store is swallowed, and the
                // method then returns false.
                try {
                    Uri uri = Uri.parse(url);
                    String id = uri.getQueryParameter("id");
                    if (id != null) {
                        AppHelper.openPlayStore(AlertWebView.this.getContext(), id);
                        return true;
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!handleStoreUrl(url)) {
                AppHelper.openUrl(AlertWebView.this.getContext(), url);
            }
            // Always true, so on this path the WebView itself never navigates, whether or not the
            // link was a store link.
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (handleStoreUrl(url)) {
                return true;
            } else {
                // Links that are not store links go to the base class here, unlike the string
                // overload, which opens them externally.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }
}
