package com.zenbeza.advance.cpu.cooler.ReceiversAndServices;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Keeps a ScreenOnOffReceiver registered for screen on and off, which a manifest cannot declare,
 * for as long as this service lives.
 */
public class ScreenOnOffService extends Service {

    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenOnOffReceiver();
        // onCreate runs once per service instance, so repeated startService calls add no second
        // receiver.
        registerReceiver(mReceiver, screenStateFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in onCreate, so the receiver does not outlive the
        // service.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
