/*
 * Static helpers that read and write single values in the app's private SharedPreferences file
 * "ProjectName". Each call opens the file into a static field through openPref or openIntroPref,
 * uses it, then sets the field back to null, so the fields hold a value only during a call. Writes
 * use commit, which saves synchronously before returning.
 */
package com.pritedex.countyoursteps.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    /**
     * Set by openPref and cleared after each use, so code that reads it directly outside a Pref
     * call sees null.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences sharedPreferencesIntro;

    /**
     * A missing key returns defalt_value. A key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getIntValue(Context context, String key, int defalt_value) {
        openPref(context);
        int key_data = sharedPreferences.getInt(key, defalt_value);
        sharedPreferences = null;
        return key_data;
    }

    /**
     * The intro methods open the same "ProjectName" file as the others, so intro keys and regular
     * keys share one namespace.
     */
    public static String getIntroValue(Context context, String key, String defalt_value) {
        openIntroPref(context);
        String key_data = sharedPreferencesIntro.getString(key, defalt_value);
        sharedPreferencesIntro = null;
        return key_data;
    }


    public static long getLongValue(Context context, String key, long defalt_value) {
        openPref(context);
        long key_data = sharedPreferences.getLong(key, defalt_value);
        sharedPreferences = null;
        return key_data;
    }

    public static String getValue(Context context, String key, String defalt_value) {
        openPref(context);
        String key_data = sharedPreferences.getString(key, defalt_value);
        sharedPreferences = null;
        return key_data;
    }

    public static boolean getValueboolean(Context context, String key,
                                          boolean defalt_value) {
        openPref(context);
        boolean key_data = sharedPreferences.getBoolean(key, defalt_value);
        sharedPreferences = null;
        return key_data;
    }

    public static void openIntroPref(Context context) {
        sharedPreferencesIntro = context.getSharedPreferences("ProjectName",
                Context.MODE_PRIVATE);
    }

    public static void openPref(Context context) {
        sharedPreferences = context.getSharedPreferences("ProjectName",
                Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, intro values included, because both openers use the same
     * file.
     */
    public static void setClear(Context context) {
        openPref(context);
        sharedPreferences.edit().clear().commit();
        sharedPreferences = null;
    }

    public static void setIntValue(Context context, String key, int value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // The boolean result of commit is ignored, so a failed write is not reported.
        editor.commit();
        sharedPreferences = null;
    }

    public static void setIntroValue(Context context, String key, String value) {
        openIntroPref(context);
        SharedPreferences.Editor editor = sharedPreferencesIntro.edit();
        editor.putString(key, value);
        editor.commit();
        sharedPreferencesIntro = null;
    }

    public static void setLongValue(Context context, String key, long value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    public static void setValue(Context context, String key, String value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    /**
     * Unlike the other setters, this one catches exceptions and prints them instead of passing
     * them to the caller. When the field is null it reopens the file but does not write the value.
     */
    public static void setValueboolean(Context context, String key,
                                       boolean value) {
        openPref(context);
        try {
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(key, value);
                editor.commit();
                sharedPreferences = null;
            }else {
                openPref(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
