/*
 * Keeps a Lock_Screen_Receiver registered for ACTION_USER_PRESENT while this started service
 * exists: it registers in onCreate and unregisters in onDestroy, so unlocks are heard only during
 * the service's lifetime.
 */
package com.zenbeza.advance.cpu.cooler.ReceiversAndServices;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class Lock_Screen_Service extends Service {

    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service works only in started mode.
        return null;
    }

    @Override
    public void onCreate() {

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new Lock_Screen_Receiver();
        registerReceiver(mReceiver, screenStateFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
