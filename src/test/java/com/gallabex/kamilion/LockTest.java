/*
 * checks the lock dialog, SafeActivity, that covers the browser. Pausing the activity raises it,
 * and the right password closes it. A wrong password resets the browser to the home page and keeps
 * the lock up until that page finishes. Leaving with back stores a value in the database, so the
 * next start opens locked.
 */
package com.gallabex.kamilion;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.gallabex.kamilion.AppDriver.click;
import static com.gallabex.kamilion.AppDriver.lastUrl;
import static com.gallabex.kamilion.AppDriver.latestDialog;
import static com.gallabex.kamilion.AppDriver.toast;
import static com.gallabex.kamilion.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Test
    public void leavingLocksUntilTheRightPasswordAndBackIsRefused() {
        ActivityController<MainActivity> controller = AppDriver.start("secret");
        // a page finishes before the pause, so the finishes below happen with the lock already up.
        AppDriver.finishPage(controller.get());
        // pausing, as when leaving the app, shows the lock.
        controller.pause();
        Dialog safe = latestDialog();
        assertTrue(safe instanceof SafeActivity && safe.isShowing());
        //pages that finish or fail behind the lock leave it shut
        AppDriver.finishPage(controller.get());
        AppDriver.failPage(controller.get());
        assertTrue(safe.isShowing());
        // back is refused with a toast, and the lock stays.
        safe.onBackPressed();
        assertEquals("you cant press back", toast());
        assertTrue(safe.isShowing());
        type(safe, R.id.safepass, "secret");
        click(safe, R.id.safepassbtn);
        assertFalse(safe.isShowing());
    }

    @Test
    public void aWrongPasswordResetsTheBrowser() {
        ActivityController<MainActivity> controller = AppDriver.start("secret");
        MainActivity mainActivity = controller.get();
        AppDriver.enter(AppDriver.openSearch(mainActivity), "example.org");
        Dialog search = AppDriver.openSearch(mainActivity);
        controller.pause();
        Dialog safe = latestDialog();
        type(safe, R.id.safepass, "wrong");
        click(safe, R.id.safepassbtn);
        // a wrong password reloads the home page, clears the history and dismisses any other open
        // dialog.
        assertEquals("https://www.duckduckgo.com", lastUrl(mainActivity));
        assertTrue(shadowOf(mainActivity.webView).wasClearHistoryCalled());
        assertFalse(search.isShowing());
        //the lock stays until the home page has loaded
        assertTrue(safe.isShowing());
        AppDriver.finishPage(mainActivity);
        assertFalse(safe.isShowing());
    }

    @Test
    public void backInTheBrowserLocksTheNextStart() {
        MainActivity first = AppDriver.start("secret").get();
        // back from the browser stores returning under onsafe.
        first.onBackPressed();
        assertEquals("returning", first.databaseHelper.getData("onsafe"));
        // a second activity in the same test reads the same database, so it opens locked.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog safe = latestDialog();
        assertTrue(safe instanceof SafeActivity && safe.isShowing());
        type(safe, R.id.safepass, "wrong");
        click(safe, R.id.safepassbtn);
        // answering the lock, even wrongly, clears onsafe again.
        assertEquals("", next.databaseHelper.getData("onsafe"));
    }
}
