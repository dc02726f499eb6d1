/*
 * Robolectric tests for the screen and unlock broadcasts. ScreenOnOffService answers screen off
 * with the lock screen and screen on with a cleanup. The boot broadcast starts that service, and
 * Lock_Screen_Service clears background apps on unlock when clean-on-unlock is on. Real processes
 * from AppProcesses are the apps to kill, and AsyncTask work runs inline. send() broadcasts an
 * action, idles the looper and returns the next started activity, or null if none.
 */
package com.zenbeza.advance.cpu.cooler.ReceiversAndServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenbeza.advance.cpu.cooler.AppProcesses;
import com.zenbeza.advance.cpu.cooler.Constant.Constant;
import com.zenbeza.advance.cpu.cooler.LockScreenActivity;
import com.zenbeza.advance.cpu.cooler.Pref_DB;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    @Rule
    public final AppProcesses processes = new AppProcesses();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private Intent send(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsTheLockScreenAndScreenOnRunsTheCleanup() throws Exception {
        // create() registers the service's receivers without starting it through an intent;
        // destroy() later removes them.
        ServiceController<ScreenOnOffService> service = Robolectric.buildService(ScreenOnOffService.class).create();
        assertEquals(LockScreenActivity.class.getName(), send(Intent.ACTION_SCREEN_OFF).getComponent().getClassName());
        prefs.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        // With screen lock stored off, screen off starts nothing.
        assertNull(send(Intent.ACTION_SCREEN_OFF));

        processes.start("com.example.one", true);
        send(Intent.ACTION_SCREEN_ON);
        String toast = ShadowToast.getTextOfLatestToast();
        // Only the fixed parts are checked, because the freed amount between them varies.
        assertEquals("RAM FREE", toast.substring(0, 8));
        assertEquals("\nApps Killed:1", toast.substring(toast.indexOf('\n')));
        // The single app-uid process is the one killed.
        assertEquals("com.example.one", shadowOf(activityManager).getBackgroundPackage());

        prefs.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, true).commit();
        // Even with screen lock on again, a destroyed service no longer answers screen off.
        service.destroy();
        assertNull(send(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void bootStartsTheScreenServiceUnlessScreenLockIsStoredOff() {
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        prefs.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        send(Intent.ACTION_BOOT_COMPLETED);
        // With screen lock stored off, boot starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void unlockWithCleanOnUnlockClearsTheAppsRunningThen() throws Exception {
        Robolectric.buildService(Lock_Screen_Service.class).create();
        // The ":bg" suffix is cut, so the kill is recorded under com.example.gone.
        processes.start("com.example.gone:bg", true);

        send(Intent.ACTION_USER_PRESENT);
        // Without smartswitch1 set, unlock kills nothing and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        // Written through Pref_DB, the same store the settings switch uses.
        new Pref_DB(app).putBoolean("smartswitch1", true);
        send(Intent.ACTION_USER_PRESENT);
        assertEquals("1 Background process cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.gone", shadowOf(activityManager).getBackgroundPackage());
    }
}
