package lib.common.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the values the app keeps in its default SharedPreferences.
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefsHelper getInstance(Context context) {
        // A new helper is returned on each call; nothing is cached here.
        return new PrefsHelper(context);
    }

    /**
     * The count kept under "count"; 0 when none is kept.
     */
    public int getCount() {
        return prefs.getInt("count", 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // defaultValue comes back when the key is absent.
        return prefs.getBoolean(key, defaultValue);
    }
}
