/*
 * A panel of app actions (feedback email, share, rating, policy page and a support entry that does
 * nothing) that sends every tap through one click listener. The listener compares the tapped view
 * with fields found after inflation. After inflation the panel also writes the version text and
 * tints the ImageViews returned by a tag lookup for icon.
 */
package com.dallelor.commonLibs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lib.core.common.ViewIds;
import lib.common.core.utils.AppHelper;

public class ShareAppMenu extends LinearLayout implements View.OnClickListener{
    private View feedbackView;
    private View  shareView;
    private View  rateView;
    private View supportView;
    private View policyView;
    private TextView versionView;

    public ShareAppMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by identity comparison with the stored views, so only the views
        // wired in onFinishInflate are matched.
        if (v == feedbackView) {
            AppHelper.sendEmail(getContext(),
                    "feedback@mail.example",
                    "Hi, below is my feedback",
                    null);
        } else if (v == shareView){
            AppHelper.shareApp(getContext());
        } else if (v == rateView) {
            Context context = getContext();
            // Rating needs an Activity, so from any other context the tap does nothing.
            if (context instanceof Activity) {
                AppHelper.rateApp((Activity)context);
            }
        } else if (v == supportView) {
        } else if (v == policyView) {
            // As with rating, the policy page opens only when the context is an Activity.
            if (getContext() instanceof Activity) {
                AppHelper.openUrl(getContext(), "https://policy.example/home");
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        feedbackView = findViewById(ViewIds.feedback);
        feedbackView.setOnClickListener(this);
        shareView = findViewById(ViewIds.share);
        shareView.setOnClickListener(this);
        rateView = findViewById(ViewIds.rate);
        rateView.setOnClickListener(this);
        supportView = findViewById(ViewIds.support);
        supportView.setOnClickListener(this);
        policyView = findViewById(ViewIds.policy);
        policyView.setOnClickListener(this);
        versionView = findViewById(ViewIds.version);
        // The name comes first and the code second; e.g. name 1.2 and code 12 give Version 1.2
        // (12).
        versionView.setText(String.format("Version %s (%d)",
                AppHelper.getVersionName(getContext()),
                AppHelper.getVersionCode(getContext())));
        // The default tint is applied once all views exist, and callers can call setIconColor
        // again to change it.
        setIconColor(Color.parseColor("#b31820"));
    }

    public void setIconColor(int color) {
        List<View> views = AppHelper.findViewsByTag(this, "icon");
        for (View view : views) {
            // Tagged views that are not ImageViews are skipped.
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(color);
            }
        }
    }
}
