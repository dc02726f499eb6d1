/*
 * Reacts to screen and boot broadcasts: screen-off opens LockScreenActivity when the screen lock
 * option is on, boot opens it unconditionally, and screen-on starts a RAM clean when the result
 * option is on. A clean first refreshes the process list Utils.boostmobile will kill from, then
 * runs SysRamCleanTask and toasts the memory freed and the size of Utils.pmanager.
 */
package com.zenbeza.advance.cpu.cooler.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;
import com.zenbeza.advance.cpu.cooler.LockScreenActivity;
import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.ProcessManager.SysRamCleanTask;
import com.zenbeza.advance.cpu.cooler.callback.ICleanCallback;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

import java.util.List;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    public static boolean screenOff;
    Handler handler2 = new Handler();
    /**
     * Used-RAM baseline written by onBegin and read by onFinish; overlapping cleans on the same
     * receiver instance share it, so a second start overwrites the first run's baseline.
     */
    long initialRam;
    SharedPreferences sharedPreference;

    public ScreenOnOffReceiver() {
        this.initialRam = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreference = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);

        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            screenOff = false;
            // As in the boot receiver, a missing screen lock key counts as enabled here.
            if (sharedPreference.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
                Intent intent2 = new Intent(context, LockScreenActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);

            }
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            screenOff = true;
            Intent intent3 = new Intent(context, LockScreenActivity.class);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A missing SHOW_RESULT_BOOST key counts as enabled, so by default every screen-on
            // runs a clean.
            if (sharedPreference.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
                Execute(context);

            }
        } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Intent intent3 = new Intent(context, LockScreenActivity.class);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent3);
        }
    }

    public void Execute(Context context) {
        boolean versionkitKAT = Utils.getVersion();
        if (versionkitKAT) {
            // Reached only on API 16 or lower, where boostmobile kills from Utils.runningprocess;
            // this fills that list synchronously on the calling thread.
            Utils.kitkat_runningprocess(context);
            executeNext(context);
        } else {
            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {

                @Override
                protected List<ProcessManager.Process> doInBackground(Void... voids) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> processes) {
                    // onPostExecute runs on the main thread, so Utils.pmanager holds the fresh
                    // scan before the clean task starts and reads it.
                    Utils.pmanager = processes;
                    executeNext(context);
                }
            }.execute();
        }
    }

    private void executeNext(Context c) {
        SysRamCleanTask task = new SysRamCleanTask(new ICleanCallback() {
            @Override
            public void onBegin() {
                // Runs on the main thread before the kill, so the baseline is used RAM (total
                // minus available) before any process stops.
                initialRam = Utils.RAM_Capacity(c) - Utils.free_RAM(c);
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onFinish() {

                long nowRam = Utils.RAM_Capacity(c) - Utils.free_RAM(c);
                // Freed RAM is the drop in used memory: 2,000,000,000 bytes used before and
                // 1,800,000,000 after gives 200,000,000, shown as 191 with the megabyte suffix; if
                // usage rose, the negative value stays in bytes.
                Toast.makeText(c, "RAM FREE" + Utils.formatShortFileSize(c, (initialRam - nowRam)) + "\n" + "Apps Killed:" + Utils.pmanager.size(), Toast.LENGTH_LONG).show();
                handler2.postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 15000);
            }
        }, c);
        task.execute();
    }
}
