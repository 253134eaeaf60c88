/*
 * Reads and writes string and boolean values in one private preferences file, "SetValue", which
 * every caller shares. Each call reopens the file, so this class holds no state of its own.
 */
package com.evnobex.countdown.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String getString(String key, String defValue, Context con) {
        SharedPreferences sPrefs = con.getSharedPreferences("SetValue", Activity.MODE_PRIVATE);
        return sPrefs.getString(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is ignored.
     */
    public static void setBoolean(String key, boolean value, Context con) {
        SharedPreferences sPrefs = con.getSharedPreferences("SetValue", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sPrefs.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.commit();
    }

    /**
     * Returns defValue when the key was never written; the Boolean is unboxed, so a null default
     * would throw.
     */
    public static boolean getBoolean(String key, Boolean defValue, Context con) {
        SharedPreferences sPrefs = con.getSharedPreferences("SetValue", Activity.MODE_PRIVATE);
        return sPrefs.getBoolean(key, defValue);
    }


    public static void setString(String key, String value, Context con) {
        SharedPreferences sPrefs = con.getSharedPreferences("SetValue", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sPrefs.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
    }
}
