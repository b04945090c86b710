/*
 * Tests the quotes screen against canned server answers. Before reading any tabs it waits, through
 * PanelsTest.waitFor, until the loading view is gone. The first test reads the default categories,
 * taps a quote and follows the intent that the tap starts. The second switches the language
 * through the chooser dialog, then checks the saved preference and the reloaded tabs. Both tests
 * read static fields of MainListQuotes (selectedQuote and instance) that outlive the activity
 * object.
 */
package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.PickImageForSlideshowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quotes screen, on the quotes server's answers in src/test/resources/server/quotes.example. */
@RunWith(RobolectricTestRunner.class)
public class MainListQuotesTest {

    /** Hindi first (no saved language): a page per category; a tapped quote is kept and its pictures picked next, the quotes screen kept for them. */
    @Test
    public void quotesLoadInTheSavedLanguage() throws Exception {
        MainListQuotes quotes = Robolectric.buildActivity(MainListQuotes.class).setup().get();
        // Loading is asynchronous; waitFor polls until the loading view hides and then asserts
        // that it really did.
        PanelsTest.waitFor(() -> quotes.loadingView.getVisibility() == View.GONE);
        assertEquals(2, quotes.tabsQuotes.getTabCount());
        assertEquals("Safalta", quotes.tabsQuotes.getTabAt(1).getText());
        // page selects pager page 1 and returns that page's list; tap then measures and lays the
        // list out so that row 1 has a view to click.
        RecyclerView page = PanelsTest.page(quotes.viewPagerQuotes, 1);
        PanelsTest.tap(page, 1);
        assertEquals("Koshish karne walon ki haar nahi hoti.", MainListQuotes.selectedQuote);
        // Takes the intent that the tap launched, so its target and its "class" extra can be
        // checked.
        Intent next = shadowOf(quotes).getNextStartedActivity();
        assertEquals(PickImageForSlideshowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("quotes", next.getStringExtra("class"));
        // Opening the picker with that same intent must leave MainListQuotes.instance pointing at
        // this quotes activity.
        Robolectric.buildActivity(PickImageForSlideshowActivity.class, next).setup();
        assertSame(quotes, MainListQuotes.instance);
    }

    /** Choosing English saves it and loads the English quotes. */
    @Test
    public void languageChangeReloads() throws Exception {
        MainListQuotes quotes = Robolectric.buildActivity(MainListQuotes.class).setup().get();
        PanelsTest.waitFor(() -> quotes.loadingView.getVisibility() == View.GONE);
        quotes.languageButton.performClick();
        // Clicking item 1 of the language dialog picks English and starts a fresh load, which is
        // why the test waits a second time.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PanelsTest.waitFor(() -> quotes.loadingView.getVisibility() == View.GONE);
        assertEquals("English", quotes.languageText.getText().toString());
        // The choice is stored as index 1 under QuoteLanguage in the AddQuotesOverlay preferences.
        assertEquals(1, quotes.getSharedPreferences("AddQuotesOverlay", 0).getInt("QuoteLanguage", 0));
        assertEquals(1, quotes.tabsQuotes.getTabCount());
        assertEquals("Love", quotes.tabsQuotes.getTabAt(0).getText());
    }
}
