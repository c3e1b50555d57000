/*
 * Static helpers that write and read string values in the app's default SharedPreferences.
 */
package com.velverix.eiddpmaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /**
     * The returned editor stores nothing until the caller calls commit() or apply() on it.
     */
    public static SharedPreferences.Editor putData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static String getData(Context context, String key) {
        // Returns null when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
