/*
 * exercises the bookmark list and the bookmark button through the real activity and its dialogs.
 * The unlocked helper seeds two bookmarks and types the stored password into the search bar, which
 * is what shows the list. The tests then read rows, swipe and tap them, and check the button icon.
 * Swipes call the touch callback directly, and WebView page events are raised by hand through the
 * shadow's client, since nothing loads for real.
 */
package com.gallabex.kamilion;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallabex.kamilion.AppDriver.click;
import static com.gallabex.kamilion.AppDriver.enter;
import static com.gallabex.kamilion.AppDriver.lastUrl;
import static com.gallabex.kamilion.AppDriver.latestDialog;
import static com.gallabex.kamilion.AppDriver.openSearch;
import static com.gallabex.kamilion.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    //start with two bookmarks and open the search dialog with the list unlocked
    private static SearchActivity unlocked(MainActivity mainActivity) {
        mainActivity.databaseHelper.addData("bookmark", "first", "http://www.first.org");
        mainActivity.databaseHelper.addData("bookmark", "second", "http://www.second.org");
        SearchActivity search = (SearchActivity) openSearch(mainActivity);
        // setting the text alone, with no go key, is enough to unlock the list.
        type(search, R.id.searchbar, "secret");
        // runs posted main-thread work, such as the list's layout pass, so view holders exist;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private static String row(RecyclerView recyclerView, int position) {
        // casts the row's root view to TextView, so this depends on the row layout being the title
        // text itself.
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private static int bookmarkIcon(MainActivity mainActivity) {
        ImageButton bookmarkbtn = mainActivity.findViewById(R.id.bookmarkbtn);
        // getCreatedFromResId gives the resource id that the current drawable was loaded from, so
        // it can be compared with R.drawable ids.
        return shadowOf(bookmarkbtn.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePasswordInTheSearchBarUnlocksTheList() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        SearchActivity search = unlocked(mainActivity);
        RecyclerView recyclerView = search.findViewById(R.id.recyclerview);
        EditText searchbar = search.findViewById(R.id.searchbar);
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        assertEquals("first", row(recyclerView, 0));
        assertEquals("second", row(recyclerView, 1));
        // unlocking sets the activity's passable field to the string true and empties the search
        // bar.
        assertEquals("true", mainActivity.passable);
        assertEquals("", searchbar.getText().toString());

        // ordinary text while unlocked leaves the list shown.
        searchbar.setText("nuclear");
        assertEquals("nuclear", searchbar.getText().toString());
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        click(search, R.id.resetbtn);
        assertEquals("", searchbar.getText().toString());
        // clear hides the list and sets passable back to false.
        searchbar.setText("clear");
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals("false", mainActivity.passable);
        click(search, R.id.backbtn);
        assertFalse(search.isShowing());
    }

    @Test
    public void aTapOpensARowAndASwipeDeletesIt() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        SearchActivity search = unlocked(mainActivity);
        RecyclerView recyclerView = search.findViewById(R.id.recyclerview);
        // removing position 0 drops first from both the adapter and the database, leaving second
        // at index 0.
        search.simpleCallback.onSwiped(recyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals(1, mainActivity.databaseHelper.getdatalist().size());
        assertEquals("second", mainActivity.databaseHelper.getdatalist().get(0));

        // lets the list rebind after the removal, before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // the tap goes through the row's click handler with adapter position 0, which is now
        // second, so its stored address loads and the dialog closes.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://www.second.org", lastUrl(mainActivity));
        assertFalse(search.isShowing());
    }

    @Test
    public void theBookmarkDialogAddsThePageAndOpensTheList() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        // loads the typed domain so that the bookmark dialog has a current page to offer.
        enter(openSearch(mainActivity), "example.org");
        mainActivity.findViewById(R.id.bookmarkbtn).performClick();
        Dialog bookmark = latestDialog();
        // the dialog is prefilled with the page title and the loaded address.
        assertEquals(mainActivity.webView.getTitle(), ((TextView) bookmark.findViewById(R.id.bookmarktitle)).getText().toString());
        assertEquals("http://www.example.org", ((TextView) bookmark.findViewById(R.id.bookmarkurl)).getText().toString());
        click(bookmark, R.id.addbookmarbtn);
        assertFalse(bookmark.isShowing());
        // the stored row label is the page title.
        assertEquals(mainActivity.webView.getTitle(), mainActivity.databaseHelper.getdatalist().get(0));

        mainActivity.findViewById(R.id.bookmarkbtn).performClick();
        bookmark = latestDialog();
        // the check button swaps the bookmark dialog for the search dialog that holds the list.
        click(bookmark, R.id.checkbookmarkbtn);
        assertFalse(bookmark.isShowing());
        assertTrue(latestDialog() instanceof SearchActivity && latestDialog().isShowing());
    }

    @Test
    public void theBookmarkButtonMarksABookmarkedPageOnlyWhenUnlocked() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        // seeds a bookmark for the same address that the next load uses.
        mainActivity.databaseHelper.addData("bookmark", "example", "http://www.example.org");
        enter(openSearch(mainActivity), "example.org");
        // the icon is chosen when a page starts, so the start is raised by hand; while locked,
        // even a bookmarked page keeps the empty icon.
        shadowOf(mainActivity.webView).getWebViewClient().onPageStarted(mainActivity.webView, lastUrl(mainActivity), null);
        assertEquals(R.drawable.bookmarkempty, bookmarkIcon(mainActivity));

        // unlocks with the password, then reuses that same search dialog to reload the page.
        type(openSearch(mainActivity), R.id.searchbar, "secret");
        enter(latestDialog(), "example.org");
        shadowOf(mainActivity.webView).getWebViewClient().onPageStarted(mainActivity.webView, lastUrl(mainActivity), null);
        assertEquals(R.drawable.bookmark, bookmarkIcon(mainActivity));

        // an address with no bookmark returns the icon to empty, even when unlocked.
        enter(openSearch(mainActivity), "other.org");
        shadowOf(mainActivity.webView).getWebViewClient().onPageStarted(mainActivity.webView, lastUrl(mainActivity), null);
        assertEquals(R.drawable.bookmarkempty, bookmarkIcon(mainActivity));
    }
}
