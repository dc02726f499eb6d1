/*
 * Robolectric tests for three areas: the settings rows on the second home page, the settings
 * switches, and the enable buttons on the boost result cards. Options live in the shared
 * preferences named by Constant.MAIN_DB_PREFERENCE, except the clean-on-unlock switch, which is
 * kept through Pref_DB. Each click is checked both by the stored value and by the next service or
 * activity the shadow application records. A click on the screen-lock switch also stops or starts
 * ScreenOnOffService, so the stored value and the running service move together.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.Checkable;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;
import com.zenbeza.advance.cpu.cooler.Pref_DB;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.ReceiversAndServices.Lock_Screen_Service;
import com.zenbeza.advance.cpu.cooler.ReceiversAndServices.ScreenOnOffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the app reads, so writes here are seen by activities built
     * later.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The shadow application queues started intents, so each call pops the one started by this
        // click.
        return shadowOf(app).getNextStartedActivity();
    }

    private String service(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenSettingsAboutShareAndFeedback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
        // Lets the pager lay out page 1, where the settings rows are, before they are clicked.
        ShadowLooper.idleMainLooper();
        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.settings_div).getComponent().getClassName());
        assertEquals(AboutUs.class.getName(), click(activity, R.id.about_div).getComponent().getClassName());
        Intent chooser = click(activity, R.id.share_div);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.setting_share_content)));
        Intent email = click(activity, R.id.feedback_div);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@example.com", email.getDataString());
    }

    @Test
    public void emailWithNoEmailAppShowsAToast() {
        // With activity checking on, startActivity fails when nothing resolves the intent, so
        // emailUs falls back to its toast.
        shadowOf(app).checkActivities(true);
        AboutUs.emailUs(app);
        assertEquals(app.getString(R.string.more_share_soft), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesShowAndStoreTheOptionsAndStartOrStopTheServices() {
        prefs.edit().putBoolean(Constant.SHOW_RESULT_BOOST, false).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // No value is stored for screen lock and it shows as on; boost result shows off because
        // false was stored above.
        assertTrue(((Checkable) activity.findViewById(R.id.screen_lock_switch)).isChecked());
        assertFalse(((Checkable) activity.findViewById(R.id.boost_result_switch)).isChecked());
        assertFalse(((Checkable) activity.findViewById(R.id.clean_unlock_switch)).isChecked());

        activity.findViewById(R.id.screen_lock_switch).performClick();
        // The read defaults to true, so false here means the click stored false rather than the
        // key being missing.
        assertFalse(prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK, true));
        assertEquals(ScreenOnOffService.class.getName(), service(shadowOf(app).getNextStoppedService()));
        activity.findViewById(R.id.screen_lock_switch).performClick();
        // A second click turns the option back on and starts the service again.
        assertTrue(prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
        assertEquals(ScreenOnOffService.class.getName(), service(shadowOf(app).getNextStartedService()));

        activity.findViewById(R.id.smart_charge_switch).performClick();
        assertFalse(prefs.getBoolean(Constant.ENABLE_SMART_CHARGE, true));
        activity.findViewById(R.id.clean_unlock_switch).performClick();
        // The clean-on-unlock switch is stored under "smartswitch1" in Pref_DB, not in prefs, and
        // starts Lock_Screen_Service.
        assertTrue(new Pref_DB(app).getBoolean("smartswitch1"));
        assertEquals(Lock_Screen_Service.class.getName(), service(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void cardEnableButtonsTurnTheirOptionOnAndHideTheCard() {
        // Both options are stored off, so BoostActivity shows their cards.
        prefs.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, false).putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.smart_charge_card).getVisibility());
        activity.findViewById(R.id.enable_smart_charg_btn).performClick();
        assertTrue(prefs.getBoolean(Constant.ENABLE_SMART_CHARGE, false));
        // Enabling an option hides its card at once.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.smart_charge_card).getVisibility());
        activity.findViewById(R.id.enable_screen_lock_btn).performClick();
        assertTrue(prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
        assertEquals(ScreenOnOffService.class.getName(), service(shadowOf(app).getNextStartedService()));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.screen_lock_card).getVisibility());
    }
}
