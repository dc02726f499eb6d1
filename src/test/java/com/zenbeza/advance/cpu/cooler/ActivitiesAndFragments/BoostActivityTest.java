/*
 * Robolectric tests for the boost path. Real processes started through the AppProcesses rule are
 * found by ProcessManager and killed by BoostActivity or Utils.boostmobile, and the result shows
 * in a toast, a text view and the result cards. AsyncTask work runs inline, so the kills finish on
 * the test thread. The shadow ActivityManager's last killed package shows which process went last.
 * The whitelist is read from default shared preferences, so it must be written before the activity
 * or method runs.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.AppProcesses;
import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final AppProcesses processes = new AppProcesses();

    @Before
    public void setUp() {
        // Runs every AsyncTask body on the calling thread, so background kills are done before the
        // looper is idled and the assertions read their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private String lastKilled() {
        // The shadow ActivityManager keeps only the package of the latest killBackgroundProcesses
        // call, so this shows the last kill, not all of them.
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    private List<String> runningNames() {
        List<String> names = new ArrayList<>();
        for (ProcessManager.Process process : ProcessManager.getRunningApps()) names.add(process.getPackageName());
        return names;
    }

    @Test
    public void boostKillsTheRunningAppsExceptTheWhitelistedOneAndShowsTheCards() throws Exception {
        processes.start("com.example.one", true);
        processes.start("com.example.two", true);
        // commit() writes synchronously, so the whitelist is stored before the activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("whitelist", "com.example.two").commit();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // A second 5 s idle lets delayed tasks posted during the first one come due before the
        // cards are checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals("\nApps Killed:2", ((TextView) activity.findViewById(R.id.total_killed_process)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("RAM FREE"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\nApps Killed:2"));
        // The whitelisted process started last, so it would be the last one killed.
        assertEquals("com.example.one", lastKilled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView_lay).getVisibility());
    }

    @Test
    public void processManagerListsAppUidProcessesByNameOnly() throws Exception {
        processes.start("com.example.app:remote", true);
        // Started without setpriv, so it runs as the test's own user and is expected to be left
        // out of the list.
        processes.start("com.example.root", false);
        List<String> names = runningNames();
        assertTrue(names.contains("com.example.app:remote"));
        assertFalse(names.contains("com.example.root"));
    }

    @Test
    public void boostmobileSkipsWhitelistedPackagesAndCutsProcessNamesAtTheColon() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("whitelist", "com.kept\u201A\u2017\u201Acom.other").commit();
        // Only com.gone is expected to be killed, because com.kept:ui loses its ":ui" suffix and
        // what remains matches a whitelisted name.
        Utils.pmanager = Arrays.asList(new ProcessManager.Process("com.gone:service"), new ProcessManager.Process("com.kept:ui"));
        Utils.boostmobile(app);
        assertEquals("com.gone", lastKilled());
    }
}
