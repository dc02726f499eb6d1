/*
 * Robolectric tests for the cooling countdown and for the completed screen that opens when an
 * action was already done. Cooling starts from the static HomeFragment.temp and counts down on its
 * own thread, so the test polls the text in real time while idling the main looper.
 * CompletedActivity reads the static HomeFragment flags set before it is built. Those flags are
 * shared static state, so each test leaves them false.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoolingActivityTest {

    @Test
    public void coolCountsFiveDegreesDownThenShowsTheCardsWhoseBoostOpensBoost() throws Exception {
        // 41.7 is expected to show as 41°C, so the countdown starts from the whole-number part and
        // takes five one-degree steps down to 37.
        HomeFragment.temp = 41.7f;
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        TextView coolingText = (TextView) activity.findViewById(R.id.cooling_txt);
        View overlay = activity.findViewById(R.id.overlaymain_div);
        List<String> shown = new ArrayList<>();
        // The countdown runs on its own thread, 2.7 s a step.
        for (int i = 0; i < 250 && overlay.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            String text = coolingText.getText().toString();
            // Records a text only when it differs from the last one recorded, so the list holds
            // each shown step once and in order.
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) shown.add(text);
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("41\u00B0C", "40\u00B0C", "39\u00B0C", "38\u00B0C", "37\u00B0C"), shown);
        assertEquals("Your CPU is Cool Down", ((TextView) activity.findViewById(R.id.cool_complete_txt)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView_lay).getVisibility());
        assertEquals("Cpu Cooled", ((TextView) activity.findViewById(R.id.total_killed_process)).getText().toString());

        activity.findViewById(R.id.boost_btn).performClick();
        assertEquals(BoostActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private CompletedActivity complete() {
        CompletedActivity activity = Robolectric.buildActivity(CompletedActivity.class).setup().get();
        // Two seconds of looper time let the posted UI updates run before the views are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void completedShowsTheFirstSetFlagAndResetsOnlyThatOne() {
        HomeFragment.FLAG_BOOST = true;
        CompletedActivity activity = complete();
        assertEquals("Boost", ((Toolbar) activity.findViewById(R.id.completed_toolbar)).getTitle());
        assertEquals("Already Boosted", ((TextView) activity.findViewById(R.id.completed_txt)).getText().toString());
        assertFalse(HomeFragment.FLAG_BOOST);

        // With two flags set, the cache message wins and only FLAG_CACHE is cleared, as the next
        // asserts check.
        HomeFragment.FLAG_CACHE = true;
        HomeFragment.FLAG_COOL = true;
        activity = complete();
        assertEquals("Cache Already Cleared", ((TextView) activity.findViewById(R.id.completed_txt)).getText().toString());
        assertFalse(HomeFragment.FLAG_CACHE);
        assertTrue(HomeFragment.FLAG_COOL);
        // Cleared by hand because the activity left it set and the static would carry into later
        // tests.
        HomeFragment.FLAG_COOL = false;
    }
}
