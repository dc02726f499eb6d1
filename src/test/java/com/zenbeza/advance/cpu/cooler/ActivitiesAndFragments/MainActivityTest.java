/*
 * Robolectric tests for the home screen and the Utils helpers behind it. Memory and battery
 * readings come from a shadow ActivityManager and a sticky battery broadcast. The statics
 * BoostActivity.ram, HomeFragment.lastCoolTime and the flags decide whether a button opens the
 * working screen or CompletedActivity. setUp resets those statics before every test, since they
 * outlive each activity.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.ReceiversAndServices.ScreenOnOffService;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BoostActivity.ram = 0;
        HomeFragment.lastCoolTime = 0;
        HomeFragment.FLAG_BOOST = HomeFragment.FLAG_COOL = false;
        // 4000 total and 1500 free leave 2500 used, which is 62.5 % and is shown as "RAM used:
        // 62%".
        setMemory(4000, 1500);
        // Battery temperature is given in tenths of a degree, so 417 reads as 41.7 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 417));
    }

    private void setMemory(long total, long avail) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = avail;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup so the home texts are filled in.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String click(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Returns the class of the next activity the app started; a click that starts nothing
        // leaves null, and getComponent then throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsBatteryTemperatureAndRamAndStartsScreenService() {
        MainActivity activity = start();
        assertEquals("Battery temperature: 41.7\u00B0C", ((TextView) activity.findViewById(R.id.home_temp_txt)).getText().toString());
        assertEquals("RAM used: 62%", ((TextView) activity.findViewById(R.id.home_ram_txt)).getText().toString());
        assertEquals(41.7f, HomeFragment.temp, 0.001f);
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BoostActivity.class.getName(), click(activity, R.id.home_boost_btn));
    }

    @Test
    public void boostAfterFinishedBoostOpensCompletedOnlyWhileRamUseHasNotGrown() {
        MainActivity activity = start();
        // This matches the 2500 used now, so RAM use has not grown since the last boost and
        // Completed opens.
        BoostActivity.ram = 2500;
        assertEquals(CompletedActivity.class.getName(), click(activity, R.id.home_boost_btn));
        assertTrue(HomeFragment.FLAG_BOOST);
        HomeFragment.FLAG_BOOST = false;
        // Free memory falls to 1000 and used rises to 3000, above the stored 2500, so the boost
        // screen opens again without setting the flag.
        setMemory(4000, 1000);
        assertEquals(BoostActivity.class.getName(), click(activity, R.id.home_boost_btn));
        assertFalse(HomeFragment.FLAG_BOOST);
    }

    @Test
    public void coolWithinFiveMinutesOfTheLastCoolOpensCompleted() {
        MainActivity activity = start();
        assertEquals(CoolingActivity.class.getName(), click(activity, R.id.home_cool_btn));
        // The second click comes right after the first and lands within five minutes, so Completed
        // opens and FLAG_COOL is set.
        assertEquals(CompletedActivity.class.getName(), click(activity, R.id.home_cool_btn));
        assertTrue(HomeFragment.FLAG_COOL);
        // Advancing the looper clock by five minutes moves past the window, so cooling opens
        // again.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals(CoolingActivity.class.getName(), click(activity, R.id.home_cool_btn));
    }

    @Test
    public void formatShortFileSizeStepsUpPast900() {
        assertEquals("500 B", Utils.formatShortFileSize(app, 500));
        // 950 is past 900, so it is divided by 1024 into about 0.928 and shown with two decimals
        // as 0.93 KB.
        assertEquals("0.93 KB", Utils.formatShortFileSize(app, 950));
        assertEquals("5.00 MB", Utils.formatShortFileSize(app, 5L * 1024 * 1024));
        // At GB scale the expected value has one decimal, unlike the two decimals shown for KB and
        // MB.
        assertEquals("12.0 GB", Utils.formatShortFileSize(app, 12L * 1024 * 1024 * 1024));
        assertEquals("-300.00 B", Utils.formatShortFileSize(app, -300));
        // A null context gives an empty string instead of a size.
        assertEquals("", Utils.formatShortFileSize(null, 500));
    }

    @Test
    public void ramUsagePercentageIsTheUsedShareTruncated() {
        setMemory(3000, 1000);
        // 2000 of 3000 is used, which is 66.67 %, truncated to 66.
        assertEquals(66, Utils.ramUsagePercentage(app));
    }
}
