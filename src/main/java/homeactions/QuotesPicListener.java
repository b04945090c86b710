/*
 * Click handler that passes the quotes list screen to the home screen's static showAdThenOpen,
 * with null for both trailing arguments and the home activity given at construction.
 */
package homeactions;

import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.MainListQuotes;

/** Home's quotes button: the quotes list. */
public class QuotesPicListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public QuotesPicListener(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        MainHomeApplicationVideoMaker.showAdThenOpen(home, MainListQuotes.class, null, null);
    }
}
