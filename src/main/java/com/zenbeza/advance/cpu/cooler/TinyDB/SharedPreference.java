/*
 * Keeps a list of AppTaskModel favorites as one Gson JSON array under FAVORITES in the PREFS_NAME
 * preferences file. Every change reads the whole list, edits it in memory and writes it all back,
 * so overlapping add and remove calls can overwrite each other. A missing key reads as null, which
 * addFavorite treats as an empty list and removeFavorite as nothing to do.
 */
package com.zenbeza.advance.cpu.cooler.TinyDB;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbeza.advance.cpu.cooler.AppTaskModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

    public static final String PREFS_NAME = "PRODUCT_APP";
    public static final String FAVORITES = "Product_Favorite";
    // This four methods are used for maintaining favorites.
    public void saveFavorites(Context context, ArrayList<AppTaskModel> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes synchronously on the calling thread; its success flag is ignored.
        editor.commit();
    }


    public void addFavorite(Context context, AppTaskModel product) {
        ArrayList<AppTaskModel> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<AppTaskModel>();
        // There is no presence check: adding the same product twice stores two entries.
        favorites.add(product);
        saveFavorites(context, favorites);
    }


    public void removeFavorite(Context context, AppTaskModel product) {
        ArrayList<AppTaskModel> favorites = getFavorites(context);
        if (favorites != null) {
            // Only the first element equal to product is removed, and stored entries are fresh
            // objects built from JSON, so matching depends on how AppTaskModel defines equals.
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<AppTaskModel> getFavorites(Context context) {
        SharedPreferences settings;
        List<AppTaskModel> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            AppTaskModel[] favoriteItems = gson.fromJson(jsonFavorites,
                    AppTaskModel[].class);

            favorites = new ArrayList<AppTaskModel>();
            favorites.addAll(Arrays.asList(favoriteItems));
        } else
            return null;

        return (ArrayList<AppTaskModel>) favorites;
    }
}
