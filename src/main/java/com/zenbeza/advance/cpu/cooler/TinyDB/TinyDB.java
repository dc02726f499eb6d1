package com.zenbeza.advance.cpu.cooler.TinyDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads lists kept in the default shared preferences as one string, items joined by "‚‗‚".
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        // Default shared preferences: a different file from Pref_DB and MAIN_DB_PREFERENCE.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /** An absent key gives an empty list. */
    public ArrayList<String> getListString(String key) {
        // An empty string splits into no items, so an absent key gives []. TextUtils.split treats
        // the separator as a regex.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }
}
