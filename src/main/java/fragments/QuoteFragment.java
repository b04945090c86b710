package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adapters.ThumbAdapter;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.PickImageForSlideshowActivity;

import org.json.JSONArray;

import ixtedex.videomaker.slideshowver2.MainListQuotes;

/**
 * A page of the quotes screen: the quotes of one category. A tapped quote is kept as the chosen
 * quote, and the pictures for it are picked next.
 */
public class QuoteFragment extends Fragment {
    public final JSONArray quotes;

    public QuoteFragment(JSONArray quotes) {
        this.quotes = quotes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThumbAdapter adapter = new ThumbAdapter(null);
        adapter.click = position -> {
            MainListQuotes.selectedQuote = adapter.labels.get(position);
            startActivity(new Intent(getActivity(), PickImageForSlideshowActivity.class).putExtra("class", "quotes"));
        };
        for (int i = 0; i < quotes.length(); i++) {
            adapter.add(quotes.optString(i), null);
        }
        return adapter.inflateList(inflater, container, 1);
    }
}
