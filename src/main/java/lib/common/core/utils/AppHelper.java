/*
 * Stateless static helpers for common Android tasks: opening links, store pages, mail and share
 * screens, reading the package version, searching view trees, converting dp, formatting dates,
 * checking connectivity, toggling system bars and classifying media URLs. openPlayStore and
 * openUrl both go through startView, which adds the new-task flag when the context is not an
 * Activity.
 */
package lib.common.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppHelper {

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    public static void openPlayStore(Context context, String id) {
        // When no app handles the market: scheme, the https store page is tried instead; if that
        // also has no handler, the exception reaches the caller.
        try {
            startView(context, "market://details?id=" + id);
        } catch (ActivityNotFoundException e) {
            startView(context, "https://play.google.com/store/apps/details?id=" + id);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            startView(context, url);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, and the caller is not told that the link did not
            // open.
            e.printStackTrace();
        }
    }

    private static void startView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context, such as the application context, needs
        // a new task, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the mail app with the address, subject and body filled in; body may be null.
     */
    public static void sendEmail(Context context, String to, String subject, String body) {
        // A mailto: URI with no address limits the handlers to mail apps; the recipient goes in
        // EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        // No new-task flag is added here or in shareApp, so the context must be able to start
        // activities directly.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Shares the app's store link as plain text.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void rateApp(Activity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns an empty string when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Every view under root, at any depth, whose tag equals the given tag.
     */
    public static List<View> findViewsByTag(ViewGroup root, Object tag) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Because equals is called on tag, tag must not be null; children with no tag never
            // match. The root itself is never tested, and a matching group is added before any of
            // its matching descendants.
            if (tag.equals(child.getTag())) {
                views.add(child);
            }
            if (child instanceof ViewGroup) {
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }
        }
        return views;
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made for each call, so no instance is shared between threads; day and
        // month names follow the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The day a time falls on, as the label that heads that day's highlights.
     */
    public static String getDateLabel(long millis) {
        // Gives the full weekday name, then day, month and year, in the default time zone and
        // locale.
        return formatDate(new Date(millis), "EEEE, dd/MM/yyyy");
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void hideSystemUi(Activity activity) {
        // Sticky immersive mode hides both bars until the user swipes; the layout flags keep
        // content sized as if the bars were gone, so it does not jump.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void showSystemUi(Activity activity) {
        // VISIBLE is zero, so this clears every flag that hideSystemUi set, including the layout
        // flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * An HLS playlist: the path ends in .m3u8.
     */
    public static boolean isStreamUrl(Uri uri) {
        String path = uri.getPath();
        // The query string is not part of the path, so a token after the file name does not stop a
        // match; the ROOT locale keeps lowercasing the same on every device.
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".m3u8");
    }

    /**
     * Media that ExoPlayer plays from the last path segment: HLS (m3u8), progressive (mp3, mp4)
     * or a DASH manifest (.mpd).
     */
    public static boolean isPlayableMedia(Uri uri) {
        String segment = uri.getLastPathSegment();
        // Only the DASH check needs the suffix; m3u8, mp3 and mp4 may appear anywhere in the last
        // segment.
        return segment != null && (segment.contains("m3u8") || segment.contains("mp3")
                || segment.contains("mp4") || segment.endsWith(".mpd"));
    }
}
