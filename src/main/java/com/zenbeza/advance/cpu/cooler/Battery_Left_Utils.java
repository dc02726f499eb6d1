package com.zenbeza.advance.cpu.cooler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Reads the phone settings that the lock screen's time-left estimate depends on.
 */
public class Battery_Left_Utils {

    /** Extra drain penalties of the estimate; nothing sets them, so they stay 0. */
    public static int timedrain, heavyapp, counter;

    public static int AutoBrightnessCheck(Context context) {
        // Returns SCREEN_BRIGHTNESS_MODE_AUTOMATIC (1) or _MANUAL (0). Manual is assumed when the
        // setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static boolean WifiStatus(Context context) {
        // WifiManager is taken from the application context, which outlives any activity passed
        // in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /** True while the active network is a connected mobile data network. */
    public static boolean isMobileDataEnable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi, no network, or a mobile network still connecting all give false.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected();
    }

    public static boolean AirPlaneModeStatus(Context context) {
        // Any nonzero value means on. A missing setting reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static BluetoothAdapter BluetoothStatus() {
        // Null on a device without Bluetooth, so callers must check before reading its state.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static LocationManager GPSStatus(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static AudioManager SoundModeStatus(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Splits hours with two decimals, e.g. "11.67", into its whole and decimal parts. */
    public static String[] size(String hours) {
        // The dot is escaped because split takes a regex. Without a dot, the array has one
        // element.
        return hours.split("\\.");
    }
}
