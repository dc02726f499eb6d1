/*
 * Robolectric tests for the running-apps list and the favourites store. The list is filled from a
 * real process started under an app uid by AppProcesses, with AsyncTask work run inline. A row tap
 * opens the system app details page for that package. Favourites round-trip through
 * TinyDB.SharedPreference, which returns null before anything is added.
 */
package com.zenbeza.advance.cpu.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.TinyDB.SharedPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTaskActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final AppProcesses processes = new AppProcesses();

    @Test
    public void listsRunningAppsAndATapOpensTheirDetails() throws Exception {
        // Set before the activity is built, so its loading task runs inline during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        processes.start("com.example.listed:remote", true);
        AppTaskActivity activity = Robolectric.buildActivity(AppTaskActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.app_task_list);
        // ListView children are only created once the shadow lays out its items.
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        // No such package is installed and the expected label is "(unknown)"; the second line
        // keeps only the part before ":remote".
        assertEquals("(unknown)", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("com.example.listed", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.listed", details.getDataString());
    }

    @Test
    public void favouritesAreAddedRemovedByPackageAndReadBack() {
        SharedPreference favourites = new SharedPreference();
        assertNull(favourites.getFavorites(app));
        favourites.addFavorite(app, new AppTaskModel("One", "com.example.one"));
        favourites.addFavorite(app, new AppTaskModel("Two", "com.example.two"));
        // Removes the entry read back from storage, not the object passed to addFavorite, so
        // removal works on a stored copy.
        favourites.removeFavorite(app, favourites.getFavorites(app).get(0));
        assertEquals(Collections.singletonList(new AppTaskModel("Two", "com.example.two")), favourites.getFavorites(app));
        assertEquals("Two", favourites.getFavorites(app).get(0).getAppName());
    }
}
