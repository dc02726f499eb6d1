package com.zenbeza.advance.cpu.cooler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean switches of the lock screen and the unlock cleaner, kept in one preferences file.
 */
public class Pref_DB {

    /**
     * The lock screen and unlock-cleaner switches live in this file, not in MAIN_DB_PREFERENCE.
     */
    private static final String PREF_NAME = "Pref_DB";
    private SharedPreferences sharedPreferences;

    public Pref_DB(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** An absent key reads as false. */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background, but a read right after already sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
