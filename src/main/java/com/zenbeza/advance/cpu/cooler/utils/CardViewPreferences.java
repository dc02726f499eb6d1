/*
 * Hides each card whose feature flag is on in MAIN_DB_PREFERENCE, with a missing key counting as
 * on, so a card shows only when its flag is stored false. Visibility is never set back to VISIBLE,
 * so a card hidden earlier stays hidden.
 */
package com.zenbeza.advance.cpu.cooler.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;

public class CardViewPreferences {

    public static SharedPreferences sharedPreferences;

    public static void getCardPreference(Context c, CardView screenLockCard, CardView smartChargeCard) {

        sharedPreferences = c.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        boolean isScreenOn = sharedPreferences.getBoolean(Constant.ENABLE_SCREEN_LOCK, true);
        if (isScreenOn) {
            screenLockCard.setVisibility(View.GONE);
        }
        boolean isScreenOn2 = sharedPreferences.getBoolean(Constant.ENABLE_SMART_CHARGE, true);
        if (isScreenOn2) {
            smartChargeCard.setVisibility(View.GONE);
        }
    }
}
