/*
 * The printer library's own preferences: strings and string sets kept by key in one private
 * SharedPreferences file. A key never written reads as null.
 */
package com.velnetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("printflib", Context.MODE_PRIVATE);
    }

    public static String getContentByKey(String key, Context context) {
        return getPreferences(context).getString(key, null);
    }

    public static void setContentByKey(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** A copy of the stored set, so the caller may change it and store it again. */
    public static Set<String> getSetByKey(String key, Context context) {
        Set<String> set = getPreferences(context).getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void setSetByKey(String key, Set<String> value, Context context) {
        getPreferences(context).edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
