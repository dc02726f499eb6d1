package com.zenbeza.advance.cpu.cooler;

import android.app.ActivityManager;
import android.content.Context;

import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.TinyDB.TinyDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Kills the background processes of scanned apps, as Utils.boostmobile does.
 */
public class Optimize_Kill {

    /**
     * Whitelisted packages are skipped. A null manager is taken from the context; a null list
     * kills nothing.
     */
    public static void optimizeKillProcess(Context context, ActivityManager manager, List<ProcessManager.Process> pmanager,
                                           ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess, int killCount) {
        if (manager == null) {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (pmanager == null) {
            return;
        }
        // An absent whitelist is an empty list, so every scanned package is killed.
        ArrayList<String> whitelist = new TinyDB(context).getListString("whitelist");
        for (ProcessManager.Process process : pmanager) {
            // Extra processes such as "pkg:remote" are killed by package name, so one app may be
            // named several times.
            String packagename = process.getPackageName().split(":")[0];
            if (!whitelist.contains(packagename)) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                // leaves foreground apps alone.
                manager.killBackgroundProcesses(packagename);
            }
        }
    }
}
