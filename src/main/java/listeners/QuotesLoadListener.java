/*
 * Builds a new pager adapter from a JSON array of categories, adding one QuoteFragment and one
 * title per entry in the same order. It then attaches the adapter to the screen's pager, links the
 * tabs and hides the loading view.
 */
package listeners;

import android.view.View;

import fragments.QuoteFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import ixtedex.videomaker.slideshowver2.MainListQuotes;

/** Shows the loaded quotes on the quotes screen: one page (tab) for each category. */
public class QuotesLoadListener {
    public final MainListQuotes activity;

    public QuotesLoadListener(MainListQuotes activity) {
        this.activity = activity;
    }

    public void onQuotesLoaded(JSONArray categories) {
        MainListQuotes.QuotePagerAdapter adapter = activity.new QuotePagerAdapter(activity.getSupportFragmentManager());
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            // The fragment and the title are added in the same step, so fragments and titles stay
            // index-aligned. A missing "title" key gives an empty title, optString's default.
            adapter.fragments.add(new QuoteFragment(category.optJSONArray("quotes")));
            adapter.titles.add(category.optString("title"));
        }
        activity.viewPagerQuotes.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are built from the pages just added.
        activity.tabsQuotes.setupWithViewPager(activity.viewPagerQuotes);
        activity.loadingView.setVisibility(View.GONE);
    }
}
