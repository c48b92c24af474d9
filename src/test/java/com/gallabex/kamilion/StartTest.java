/*
 * checks the first launch: the settings dialog opens, the default engine's page loads, the
 * defaults are stored and the database file exists. A second test calls adddata and reads back its
 * sample row and password.
 */
package com.gallabex.kamilion;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.gallabex.kamilion.AppDriver.lastUrl;
import static com.gallabex.kamilion.AppDriver.latestDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensSettingsAndLoadsTheDefaultEngine() {
        // built directly, not with AppDriver.start, so the settings dialog is left open.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof SettingActivity && dialog.isShowing());
        assertEquals("https://www.duckduckgo.com", lastUrl(mainActivity));
        assertEquals("duck", mainActivity.databaseHelper.getData("engine"));
        assertEquals("yes", mainActivity.databaseHelper.getData("safe"));
        assertTrue(mainActivity.getDatabasePath(DatabaseHelper.Database).exists());
    }

    @Test
    public void sampleDataAddsABookmarkAndAPassword() {
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // adddata puts its bookmark first in the list, stores pass and sets newdata to the same
        // value.
        mainActivity.adddata();
        assertEquals("second", mainActivity.databaseHelper.getdatalist().get(0));
        assertEquals("repassword", mainActivity.databaseHelper.getData("pass"));
        assertEquals("repassword", mainActivity.newdata);
    }
}
