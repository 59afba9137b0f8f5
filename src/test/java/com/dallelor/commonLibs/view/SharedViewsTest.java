/*
 * Exercises the shared views inside a bare Robolectric activity: the video web view's ad
 * filtering, fullscreen handling and teardown, the alert web view's link routing, and the menu
 * row's binding.
 */
package com.dallelor.commonLibs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.lanvanor.bdtt.bongdatructuyen.WithServer;

import java.lang.reflect.Proxy;

import lib.core.common.model.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SharedViewsTest extends WithServer {
    private Activity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static WebResourceRequest request(String url) {
        // Every proxy method returns the parsed Uri, so only getUrl may be called on these
        // requests; any other method would fail its return cast.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void videoWebViewEmptiesAdRequestsButNotStreamsAndStopsNavigationToAds() throws Exception {
        WebView webView = new VideoWebView(activity, null).webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String ad = "https://ads.doubleclick.net/banner.js";
        // Ad hosts get an empty body rather than null, checked through both the request overload
        // and the String overload.
        assertEquals(0, client.shouldInterceptRequest(webView, request(ad)).getData().available());
        assertEquals(0, client.shouldInterceptRequest(webView, ad).getData().available());
        // Null lets the WebView load the request itself: an m3u8 on an ad host still passes, so
        // streams win over host blocking.
        assertNull(client.shouldInterceptRequest(webView, request("https://ads.doubleclick.net/live.m3u8")));
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.example/player.js")));

        // True means the client took over the navigation, so the WebView does not follow ad pages.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://popads.net/landing")));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://popads.net/landing"));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://video.example/watch")));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://video.example/watch"));
    }

    @Test
    public void videoWebViewShowsTheFullScreenVideoUntilItExitsAndIsDestroyed() {
        VideoWebView videoWebView = new VideoWebView(activity, null);
        RelativeLayout fullLayout = new RelativeLayout(activity);
        videoWebView.setVideoFullLayout(fullLayout);
        // The fullscreen layout stays hidden until a custom view is shown.
        assertEquals(View.GONE, fullLayout.getVisibility());

        View video = new View(activity);
        // Called the way the WebView calls it when a page enters fullscreen.
        videoWebView.chromeClient.onShowCustomView(video, null);
        assertEquals(View.VISIBLE, fullLayout.getVisibility());
        assertEquals(video, fullLayout.getChildAt(0));
        // Fullscreen forces landscape, and leaving it restores the user's rotation choice.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Returns true only while a custom view is up, so a second call reports nothing to exit.
        assertTrue(videoWebView.exitFullscreen());
        assertEquals(View.GONE, fullLayout.getVisibility());
        assertEquals(0, fullLayout.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, activity.getRequestedOrientation());
        assertFalse(videoWebView.exitFullscreen());

        // The reference is kept before destroying, because destroyWebView clears the field.
        WebView webView = videoWebView.webView;
        videoWebView.destroyWebView();
        assertNull(videoWebView.webView);
        assertEquals(-1, videoWebView.indexOfChild(webView));
        // The view is blanked before it is destroyed.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void alertWebViewOpensStoreLinksInTheStoreAndOtherLinksOutside() {
        AlertWebView alertWebView = new AlertWebView(activity, null);
        WebViewClient client = shadowOf(alertWebView).getWebViewClient();
        // Store web links are rewritten to the market: scheme and started as an activity instead
        // of loading in place.
        assertTrue(client.shouldOverrideUrlLoading(alertWebView,
                request("https://play.google.com/store/apps/details?id=com.example.app")));
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // Any other link also leaves the view and is opened with its URL as the intent data.
        assertTrue(client.shouldOverrideUrlLoading(alertWebView, "https://news.example/"));
        assertEquals("https://news.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void itemMenuViewShowsTheTitleAndHidesTheIconForZeroAndMinusOne() {
        ItemMenuView item = (ItemMenuView) LayoutInflater.from(activity).inflate(R.layout.item_menu, null);
        // Both 0 and -1 mean no icon, and either must hide it.
        for (int noIcon : new int[]{0, -1}) {
            item.bindItem(new MenuItem(noIcon, "Support"));
            assertEquals(View.GONE, item.iconView.getVisibility());
        }
        item.bindItem(new MenuItem(R.drawable.ic_menu_item, "Rate the app"));
        assertEquals("Rate the app", item.titleView.getText().toString());
        assertEquals(View.VISIBLE, item.iconView.getVisibility());
        // Checks that the drawable was built from the given resource, not merely that some
        // drawable is set.
        assertEquals(R.drawable.ic_menu_item, shadowOf(item.iconView.getDrawable()).getCreatedFromResId());
    }
}
