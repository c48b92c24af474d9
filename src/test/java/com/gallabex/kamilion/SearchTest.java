/*
 * checks how text from the search dialog becomes an address. Text with a dot is treated as a site,
 * and words search the chosen engine. On a few known sites a second button searches within that
 * site instead. Each query is entered with the go key, and each new search dialog reflects the
 * page loaded last.
 */
package com.gallabex.kamilion;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallabex.kamilion.AppDriver.click;
import static com.gallabex.kamilion.AppDriver.enter;
import static com.gallabex.kamilion.AppDriver.lastUrl;
import static com.gallabex.kamilion.AppDriver.openSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void textWithADotLoadsThatSite() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        Dialog search = openSearch(mainActivity);
        // the space is removed and the site prefix is added, and the load closes the dialog.
        enter(search, "exam ple.org");
        assertEquals("http://www.example.org", lastUrl(mainActivity));
        assertFalse(search.isShowing());
    }

    @Test
    public void wordsSearchTheChosenEngine() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        enter(openSearch(mainActivity), "fish & chips");
        // the query is form-encoded, so spaces become + and & becomes %26.
        assertEquals("http://www.duckduckgo.com/?q=fish+%26+chips", lastUrl(mainActivity));

        // choosing the other engine in settings changes the form of the search address.
        Dialog setting = AppDriver.openSettings(mainActivity);
        click(setting, R.id.googlebtn);
        click(setting, R.id.backsettingbtn);
        enter(openSearch(mainActivity), "two words");
        assertEquals("http://www.google.com/search?&q=two+words", lastUrl(mainActivity));
    }

    @Test
    public void onAKnownSiteTheSiteButtonSearchesThatSite() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        String[][] sites = {
                {"youtube.com", "https://www.youtube.com/results?search_query=two+words"},
                {"facebook.com", "https://www.facebook.com/search/top/?q=two+words"},
                {"twitch.tv", "https://www.twitch.tv/search?term=two+words"},
                {"en.wikipedia.org", "https://www.en.wikipedia.org/w/index.php?search=two+words"}};
        // for each site, the site is loaded first so the next search dialog knows the current
        // site, and the search is then made from that dialog.
        for (String[] site : sites) {
            enter(openSearch(mainActivity), site[0]);
            Dialog search = openSearch(mainActivity);
            Button webengine = search.findViewById(R.id.webenginebtn);
            // the site button shows only on a known site.
            assertEquals(View.VISIBLE, webengine.getVisibility());
            enter(search, "two words");
            assertEquals(site[1], lastUrl(mainActivity));
        }
        //the engine button still searches the engine
        Dialog search = openSearch(mainActivity);
        // the engine button switches this query back to the engine's search.
        click(search, R.id.searchenginebtn);
        enter(search, "two words");
        assertEquals("http://www.duckduckgo.com/?q=two+words", lastUrl(mainActivity));
    }

    @Test
    public void onAnUnknownSiteOnlyTheEngineButtonShows() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        enter(openSearch(mainActivity), "example.org");
        Dialog search = openSearch(mainActivity);
        assertEquals(View.GONE, search.findViewById(R.id.webenginebtn).getVisibility());
        // the engine button is labelled with the stored engine name.
        assertEquals("duck", ((Button) search.findViewById(R.id.searchenginebtn)).getText().toString());
    }
}
