/*
 * Handles the unlock broadcast: when the "smartswitch1" flag is set, it rescans running apps,
 * toasts how many it found and passes that list to Optimize_Kill.optimizeKillProcess. The static
 * fields are what gets passed on, so each unlock overwrites pmanager for every reader of this
 * class.
 */
package com.zenbeza.advance.cpu.cooler.ReceiversAndServices;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zenbeza.advance.cpu.cooler.Optimize_Kill;
import com.zenbeza.advance.cpu.cooler.Pref_DB;
import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Lock_Screen_Receiver extends BroadcastReceiver {

    public static ActivityManager manager;
    /**
     * pmanager is replaced on each unlock by a scan of the apps running then; runningprocess
     * copies whatever Utils held when the class was loaded.
     */
    public static List<ProcessManager.Process> pmanager = Utils.pmanager;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess = Utils.runningprocess;
    public static int killoptimizeCount = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Starts an asynchronous refresh of Utils; the count below comes from a scan made
            // here.
            Utils.getProcess(context);
            Pref_DB db = new Pref_DB(context);
            Boolean smart_switch = db.getBoolean("Smart_Switch");
            Boolean smart_switch1 = db.getBoolean("smartswitch1");
            Boolean smart_switch2 = db.getBoolean("smartswitch2");

            // getAction can return null, and the resulting NullPointerException is swallowed by
            // the catch below, like any other thrown in this method.
            if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
                Log.i("Check", "Action user present");
                if (smart_switch1) {
                    int killValue;
                    pmanager = ProcessManager.getRunningApps();

                    // An empty scan falls back to the size of Utils.runningprocess: 0 apps scanned
                    // with 12 held there shows "12 Background process cleared".
                    if (pmanager.size() != 0)
                        killValue = pmanager.size();
                    else
                        killValue = Utils.runningprocess.size();

                    // The toast appears before Optimize_Kill runs, so its number counts listed
                    // processes, not the ones actually stopped.
                    Toast.makeText(context, killValue + " Background process cleared", Toast.LENGTH_SHORT).show();
                    Optimize_Kill.optimizeKillProcess(context, manager, pmanager, runningprocess, killoptimizeCount);
                }
            }
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }
}
