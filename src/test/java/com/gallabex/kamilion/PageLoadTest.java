/*
 * counts finished pages to check the rating prompt and the interstitial ad. Finishes are simulated
 * through the shadow WebView client. The ad is observed only through the messages logged under the
 * InterstitialAd tag. The ninth finish asks for a rating once and records it, and each tenth
 * finish shows the ad.
 */
package com.gallabex.kamilion;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageLoadTest {

    /**
     * the store's web page for the app, opened when no app handles the market link.
     */
    private static final String PLAY = "http://play.google.com/store/apps/details?id=com.gallabex.kamilion";

    //the WebView tells MainActivity that a page has finished, count times
    private static void finishPages(MainActivity mainActivity, int count) {
        for (int i = 0; i < count; i++) {
            AppDriver.finishPage(mainActivity);
        }
    }

    /**
     * collects the logged messages in order, so the ad's shown and loaded steps can be compared as
     * a list.
     */
    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theNinthPageAsksForARatingOnceAndTheTenthShowsTheAd() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        finishPages(mainActivity, 8);
        assertNull(shadowOf(mainActivity).getNextStartedActivity());
        finishPages(mainActivity, 1);
        Intent rate = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.gallabex.kamilion"), rate.getData());
        assertEquals("rated", mainActivity.databaseHelper.getData("rated"));

        ShadowLog.clear();
        // the tenth page.
        finishPages(mainActivity, 1);
        //shown, then a new one loaded when it closed
        assertEquals(List.of("shown", "loaded true"), adLog());

        // pages 11 to 20: rated is stored, so there is no second prompt, and the ad shows once
        // more at page 20.
        finishPages(mainActivity, 10);
        assertNull(shadowOf(mainActivity).getNextStartedActivity());
        assertEquals(List.of("shown", "loaded true", "shown", "loaded true"), adLog());
    }

    @Test
    public void withNoMarketAppTheRatingOpensTheStorePage() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // registers a browser for the store's web page only, so the market intent still resolves
        // to nothing.
        shadowOf(mainActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY)), browser);
        // makes startActivity throw for intents that no activity can handle, so the market attempt
        // fails and the web page is opened instead.
        shadowOf(mainActivity.getApplication()).checkActivities(true);
        finishPages(mainActivity, 9);
        assertEquals(Uri.parse(PLAY), shadowOf(mainActivity).getNextStartedActivity().getData());
    }
}
