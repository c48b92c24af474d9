/*
 * drives the navigation buttons and the page callbacks against the shadow WebView. The shadow
 * keeps no history on its own, so the test pushes entries to give back and forward something to
 * move through. Page and progress events are raised by hand through the clients that the activity
 * registered.
 */
package com.gallabex.kamilion;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.gallabex.kamilion.AppDriver.enter;
import static com.gallabex.kamilion.AppDriver.lastUrl;
import static com.gallabex.kamilion.AppDriver.openSearch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void buttonsMoveThroughHistory() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        ShadowWebView web = shadowOf(mainActivity.webView);
        //the WebView keeps each page it has shown in its history
        web.pushEntryToHistory(lastUrl(mainActivity));
        enter(openSearch(mainActivity), "example.org");
        web.pushEntryToHistory(lastUrl(mainActivity));
        mainActivity.findViewById(R.id.backbtn).performClick();
        // back goes one step, to the start page pushed first.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("https://www.duckduckgo.com", mainActivity.webView.getUrl());
        mainActivity.findViewById(R.id.forwardbtn).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals("http://www.example.org", mainActivity.webView.getUrl());
        // refresh reloads the current page once.
        mainActivity.findViewById(R.id.refreshbtn).performClick();
        assertEquals(1, web.getReloadInvocations());
        mainActivity.findViewById(R.id.logobtn).performClick();
        // the logo loads the default engine's home page.
        assertEquals("https://www.duckduckgo.com", lastUrl(mainActivity));
    }

    @Test
    public void pageCallbacksShowTitleProgressAndErrors() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        WebView webView = mainActivity.webView;
        Button searchbtn = mainActivity.findViewById(R.id.searchbtn);
        View progress = mainActivity.findViewById(R.id.progressview);
        AppDriver.finishPage(mainActivity);
        // a finished page puts its title on the search button.
        assertEquals(webView.getTitle(), searchbtn.getText().toString());

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // the bar's width is screen width / 100 * progress in integer maths; a 1080 px screen
        // gives 10 * 40 = 400 px.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels / 100 * 40, progress.getLayoutParams().width);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // at 100 the bar is hidden.
        assertEquals(View.GONE, progress.getVisibility());

        AppDriver.failPage(mainActivity);
        // a failed load replaces the button text with an error message.
        assertEquals("cannot connect to internet", searchbtn.getText().toString());
    }
}
