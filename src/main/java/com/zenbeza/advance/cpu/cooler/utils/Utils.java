/*
 * Static helpers and shared state for a process cleaner: byte formatting, memory readings, app
 * labels, per-app memory and killing background packages. Two process lists live in static fields:
 * pmanager from ProcessManager.getRunningApps and runningprocess from
 * ActivityManager.getRunningAppProcesses. getProcess refreshes both, and getAppName turns the
 * chosen list into labels in the same order. boostmobile kills from pmanager when getVersion is
 * false and from runningprocess when it is true, so callers must fill the matching list first.
 */
package com.zenbeza.advance.cpu.cooler.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.TinyDB.TinyDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * Packages measured by getProcessSize; it must be set before that call, which reads its size
     * and names.
     */
    public static List<PackageInfo> packagess;
    public static long freemem = 0;
    public static String size, battery_left = "";
    /**
     * appMemoryUsage holds one megabyte string per entry of packagess, in the same order.
     */
    public static ArrayList<String> appMemoryUsage, whitelistapps;
    /**
     * Labels in the order of the list getAppName read, with "(unknown)" for unresolved packages.
     */
    public static ArrayList<String> applicationName;
    public static List<ProcessManager.Process> pmanager;
    public static ActivityManager manager;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
    /**
     * Utils never assigns this; getAppName uses it to pick runningprocess (true) or pmanager
     * (false), unlike boostmobile, which uses getVersion.
     */
    public static boolean versionkitKAT;

    public Utils() {
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit, including any negative count, print as plain bytes with no
        // prefix.
        if (bytes < unit) return bytes + " B";
        // exp is the whole power of the unit that fits: 1536 with si false gives a log ratio of
        // 1.06, so exp is 1, the prefix is "Ki" and the result "1.5 KiB". No long exceeds exponent
        // 6, the last prefix letter.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String formatShortFileSize(Context context, long number) {
        if (context == null) {
            return "";
        } else {
            float result = number;
            int suffix = R.string.byte_short;
            // Each step divides by 1024 only when the value exceeds 900: 1000 bytes become 0.98
            // with the kilobyte suffix. A negative count never passes a step and stays in bytes.
            if (result > 900.0F) {
                suffix = R.string.kilo_byte_short;
                result /= 1024.0F;
            }

            if (result > 900.0F) {
                suffix = R.string.mega_byte_short;
                result /= 1024.0F;
            }

            if (result > 900.0F) {
                suffix = R.string.giga_byte_short;
                result /= 1024.0F;
            }

            if (result > 900.0F) {
                suffix = R.string.tera_byte_short;
                result /= 1024.0F;
            }

            if (result > 900.0F) {
                suffix = R.string.peta_byte_short;
                result /= 1024.0F;
            }

            String value;
            // Below 10 two decimals are kept, below 100 one, and from 100 none, so 190.7 shows as
            // 191.
            if (result < 1.0F) {
                value = String.format("%.2f", result);
            } else if (result < 10.0F) {
                value = String.format("%.2f", result);
            } else if (result < 100.0F) {
                value = String.format("%.1f", result);
            } else {
                value = String.format("%.0f", result);
            }

            return context.getResources().getString(R.string.clean_file_size_suffix, value, context.getString(suffix));
        }
    }

    public static boolean getVersion() {
        // True only on API 16 or lower; API 17 gives false.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void getAppName(Context ctx) {

        applicationName = new ArrayList<>();
        final PackageManager pm = ctx.getPackageManager();
        if (applicationName.size() > 0)
            applicationName.clear();
        int sizecont;
        // The list read here must be filled already; the choice follows the versionkitKAT field,
        // not getVersion.
        if (!versionkitKAT)
            sizecont = pmanager.size();
        else
            sizecont = runningprocess.size();


        for (int i = 0; i < sizecont; i++) {
            ApplicationInfo ai = null;
            try {
                // Only the package part before a colon is looked up, so a process named
                // "com.example:remote" resolves as "com.example".
                if (!versionkitKAT)
                    ai = pm.getApplicationInfo(pmanager.get(i).getPackageName().split(":")[0], 0);
                else
                    ai = pm.getApplicationInfo(runningprocess.get(i).processName.split(":")[0], 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            final String appname = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
            applicationName.add(appname);
        }
        Log.e("TAG", sizecont + "  " + applicationName.size());

    }

    public static void kitkat_runningprocess(Context ctx) {

        manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        runningprocess = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo pid : manager.getRunningAppProcesses()) {
            runningprocess.add(pid);
        }
        getAppName(ctx);
    }

    public static void getProcess(final Context context) {
        // pmanager is emptied before the scan, so readers during the scan see an empty list rather
        // than the previous one; with versionkitKAT false, the getAppName call inside
        // kitkat_runningprocess therefore yields no labels until onPostExecute.
        pmanager = new ArrayList<>();

        new AsyncTask<Void, Void, List<ProcessManager.Process>>() {

            @Override
            protected List<ProcessManager.Process> doInBackground(Void... voids) {
                kitkat_runningprocess(context);
                return ProcessManager.getRunningApps();
            }

            @Override
            protected void onPostExecute(List<ProcessManager.Process> processes) {
                pmanager = processes;
                getAppName(context);
            }
        }.execute();
    }

    public static int ramUsagePercentage(Context ctx) {

        double freeRam = free_RAM(ctx);
        double totalRam = RAM_Capacity(ctx);
        double percentage = freeRam / totalRam * 100;
        // The used share is 100 minus the free share, truncated: 1 GB free of 3 GB gives 33.3, so
        // the result is 66.
        return (int) (100 - percentage);
    }

    public static List<String> getAppPermissionsList(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        String[] requestedPermissions = null;

        try {
            requestedPermissions = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null comes back both for an unknown package and for one requesting no permissions.
        return requestedPermissions != null ? Arrays.asList(requestedPermissions) : null;
    }


    public static long free_RAM(Context context) {
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        // availMem is in bytes; it is also kept in freemem, and the shared manager field is
        // replaced.
        freemem = mi.availMem;
        return freemem;
    }

    public static long RAM_Capacity(Context context) {
        ActivityManager activityManager;
        long capacity = 0;

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        capacity = mi.totalMem;

        return capacity;
    }

    public static void getProcessSize(Context context) {

        appMemoryUsage = new ArrayList<>();
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        int pids[] = new int[1];
        List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
        for (int i = 0; i < packagess.size(); i++) {
            // The pid of the package's main process; 0 when it is not running.
            pids[0] = 0;
            for (ActivityManager.RunningAppProcessInfo process : running)
                if (process.processName.equals(packagess.get(i).packageName)) pids[0] = process.pid;
            Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(pids);
            for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {

                // getTotalPss is in kilobytes; dividing by 1024 and rounding to hundredths gives
                // megabytes, so 12345 KB becomes 12.06.
                appMemoryUsage.add(Double.toString(Math.round(pidMemoryInfo.getTotalPss() / 1024.0 * 100.0) / 100.0));
            }
        }
    }

    public static void openSettins(Context ctx, String packagename) {
        // Starting this from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails, so the
        // context should be an Activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packagename));
        ctx.startActivity(intent);
    }

    public static void getwhitelistApps(Context ctx) {

        TinyDB tinyDB = new TinyDB(ctx);
        // boostmobile reads the same "whitelist" key on its own and ignores this field.
        whitelistapps = tinyDB.getListString("whitelist");
    }

    public static void boostmobile(Context context) {
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        TinyDB tinyDB = new TinyDB(context);
        ArrayList<String> whitelist = tinyDB.getListString("whitelist");

        // On newer SDKs the kill list is pmanager and whitelisted packages are skipped; for
        // "com.example:sync" both the check and the kill use "com.example".
        if (!getVersion()) {
            for (int i = 0; i < pmanager.size(); i++) {
                String packagename = pmanager.get(i).getPackageName().split(":")[0];
                if (!whitelist.contains(packagename)) {
                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission; a
                    // package with several processes is passed once per process.
                    manager.killBackgroundProcesses(packagename);
                }
            }
        } else {
            // On API 16 and lower every process in runningprocess is targeted, and the whitelist
            // is not consulted.
            for (int i = 0; i < runningprocess.size(); i++) {
                manager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);
            }
        }
    }
}
