package com.quabevo.kic.Activity.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes strings in the app's default SharedPreferences.
 */
public class PrefUtils {

    /**
     * commit() writes synchronously and returns only after the value is saved.
     */
    public static void setDefaults(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key has never been written.
     */
    public static String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

    /**
     * Escapes "%", and the "$" and "|" that separate stored notification fields and entries, in
     * one field. A null field stays null.
     */
    public static String escapeField(String field) {
        return field == null ? null : field.replace("%", "%25").replace("$", "%24").replace("|", "%7C");
    }

    /** Reverses escapeField. */
    public static String unescapeField(String field) {
        return field.replace("%7C", "|").replace("%24", "$").replace("%25", "%");
    }
}
