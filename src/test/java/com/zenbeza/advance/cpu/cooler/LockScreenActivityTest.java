/*
 * Robolectric tests for the charging lock screen: battery level, plug state and stage texts, the
 * battery picture, the trickle timer and the ways the screen closes. Each battery state is sent as
 * a sticky ACTION_BATTERY_CHANGED broadcast with scale 100, so the level is a percentage. The main
 * looper is then idled so the activity's receiver updates the views. The trickle stage is driven
 * by a java.util.Timer on the activity, and its task is run by reflection instead of waiting
 * minutes. Timer threads are counted by name to check that only one is started and that leaving
 * the screen ends it.
 */
package com.zenbeza.advance.cpu.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int level, int plugged) {
        // The broadcast is sticky, so an activity built after this call still receives the last
        // state when it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Delivers the broadcast to any registered receiver before the views are read.
        ShadowLooper.idleMainLooper();
    }

    private LockScreenActivity start(int level, int plugged) {
        // Sent before the activity is built, so its first update already has this state.
        battery(level, plugged);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(LockScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDateLevelStageAndTimeLeftWhileChargingAndOnBattery() {
        LockScreenActivity activity = start(40, BatteryManager.BATTERY_PLUGGED_AC);
        // Compared against today's date in the same pattern, so the result does not depend on the
        // day the test runs.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(System.currentTimeMillis()), text(activity, R.id.onchargeing_date));
        assertEquals("Charging Left", text(activity, R.id.oncharge_timeleft));
        // 40 % on AC is expected to need 1 h 30 m.
        assertEquals("01h 30m", text(activity, R.id.oncharge_timeleft1));
        assertEquals("Fast Charge\nOngoing", text(activity, R.id.charge_fast_txt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.smart_charge_main).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.circle_charge2).getVisibility());

        // A plugged value of 0 means on battery, so the label switches to time left.
        battery(50, 0);
        assertEquals("Time Left", text(activity, R.id.oncharge_timeleft));
        // 50 % gives 700 min; Robolectric reports wifi, mobile data, GPS and a normal ringer on:
        // 700 - 50 - 90 - 107 - 37 = 416 min = 6.93 h, whose hundredths are 56 minutes.
        assertEquals("06h 56m", text(activity, R.id.oncharge_timeleft1));
        assertEquals("Fast Charge", text(activity, R.id.charge_fast_txt));
    }

    @Test
    public void batteryImageFollowsTheLevelBands() {
        LockScreenActivity activity = start(35, 0);
        // Each pair is a level and the picture expected for it; 35 expects the 40 picture and 81
        // the 90 picture, covering levels between the named bands.
        int[][] bands = {{35, R.drawable.batt_40_90deg}, {10, R.drawable.batt_10_90deg}, {95, R.drawable.batt_95_90deg},
                {100, R.drawable.batt_100_90deg}, {81, R.drawable.batt_90_90deg}};
        for (int[] band : bands) {
            battery(band[0], 0);
            assertEquals("level " + band[0], band[1],
                    shadowOf(activity.findViewById(R.id.charge_battery_mask1).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void chargeTimeBelowAboveAndAtAWholeHour() {
        LockScreenActivity activity = start(80, BatteryManager.BATTERY_PLUGGED_USB);
        // The four levels cover a time under an hour (80 and 66), one over an hour (10) and
        // exactly one hour (60), where the minutes show as "00".
        assertEquals("00h 40m", text(activity, R.id.oncharge_timeleft1));
        battery(66, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("00h 51m", text(activity, R.id.oncharge_timeleft1));
        battery(10, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("02h 15m", text(activity, R.id.oncharge_timeleft1));
        battery(60, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("01h 00m", text(activity, R.id.oncharge_timeleft1));
    }

    @Test
    public void ninetyNineStartsTheTrickleStageThatAHundredShows() {
        LockScreenActivity activity = start(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Trickle Charge\nFinished", text(activity, R.id.charge_trickle_txt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.oncharge_timeleft2).getVisibility());

        // Dropping to 99 on AC switches to the full-charge stage and stores trickle_start; the
        // next 100 then reads as trickle ongoing rather than finished.
        battery(99, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Full Charge\nOngoing", text(activity, R.id.charge_full_txt));
        assertTrue(new Pref_DB(app).getBoolean("trickle_start"));
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Trickle Charge\nOngoing", text(activity, R.id.charge_trickle_txt));
    }

    private static Set<Thread> newTimerThreads(Set<Thread> before) {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number; threads seen before are
            // skipped, so only new ones count.
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) threads.add(thread);
        }
        return threads;
    }

    /** Runs the trickle timer's task as its minute ticks would; java.util.Timer keeps it in a 1-based queue. */
    private static void tick(Timer timer) throws Exception {
        Field queueField = Timer.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        // Timer's private queue field holds a TaskQueue, whose own queue field is the task array.
        Object queue = queueField.get(timer);
        Field tasks = queue.getClass().getDeclaredField("queue");
        tasks.setAccessible(true);
        ((TimerTask[]) tasks.get(queue))[1].run();
        // Runs whatever the task posted to the main thread, so the texts update.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fullChargeRunsOneTrickleTimerThatFinishesAfterTenMinutes() throws Exception {
        LockScreenActivity activity = start(99, BatteryManager.BATTERY_PLUGGED_AC);
        // Taken after the 99 % start, so any timer threads already alive are ignored.
        Set<Thread> before = newTimerThreads(Collections.<Thread>emptySet());
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        // Sending the same 100 % state twice must not start a second timer.
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(1, newTimerThreads(before).size());

        Timer timer = activity.timer;
        // Ten ticks still leave the stage ongoing; the eleventh ends it and clears trickle_start.
        for (int minute = 1; minute <= 10; minute++) tick(timer);
        assertEquals("Trickle Charge\nOngoing", text(activity, R.id.charge_trickle_txt));
        tick(timer);
        assertEquals("Trickle Charge\nFinished", text(activity, R.id.charge_trickle_txt));
        assertFalse(new Pref_DB(app).getBoolean("trickle_start"));
    }

    @Test
    public void leavingTheScreenStopsTheTrickleTimerAndTheCallListener() throws Exception {
        battery(99, BatteryManager.BATTERY_PLUGGED_AC);
        ActivityController<LockScreenActivity> screen = Robolectric.buildActivity(LockScreenActivity.class).setup();
        Set<Thread> before = newTimerThreads(Collections.<Thread>emptySet());
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        Set<Thread> timers = newTimerThreads(before);
        // Taking the activity through pause, stop and destroy is expected to cancel the timer, so
        // each new Timer thread exits.
        screen.pause().stop().destroy();
        for (Thread timer : timers) {
            // Waits up to 2 s for the thread to end before checking it.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ringing call after destroy must not close the screen, which shows the phone-state
        // listener was removed.
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void rightSwipeCloses() {
        LockScreenActivity activity = start(50, 0);
        View screen = activity.findViewById(R.id.on_charging_main_lay);
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Move and up travel 300 px to the right in total with only 10 px of vertical drift, a
        // mostly horizontal right swipe.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 250, 305, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 400, 310, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ringingCallCloses() {
        LockScreenActivity activity = start(50, 0);
        // A ringing call while the screen is up finishes the activity.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void killExtraCloses() {
        battery(50, 0);
        // An activity started with the "kill" extra finishes right away.
        Intent intent = new Intent(app, LockScreenActivity.class).putExtra("kill", 1);
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get().isFinishing());
    }
}
