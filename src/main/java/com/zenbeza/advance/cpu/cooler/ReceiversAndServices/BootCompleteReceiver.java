package com.zenbeza.advance.cpu.cooler.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;

/**
 * On boot, restarts the screen service unless the screen lock option was stored as disabled; a
 * missing key counts as enabled.
 */
public class BootCompleteReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        boolean isScreenOn = sharedPreferences.getBoolean(Constant.ENABLE_SCREEN_LOCK, true);
        if (isScreenOn) {
            context.startService(new Intent(context, ScreenOnOffService.class));
        }
    }
}
