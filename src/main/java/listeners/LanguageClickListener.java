package listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import data.QuotesLoadTask;

import ixtedex.videomaker.slideshowver2.MainListQuotes;

/**
 * The language button of the quotes screen: the language picked is saved (AddQuotesOverlay /
 * QuoteLanguage, 0 Hindi, 1 English, 2 Vietnamese) and the quotes load again in it.
 */
public class LanguageClickListener implements View.OnClickListener {
    public static final String[] LANGUAGES = {"India", "English", "Vietnamese"};
    public final MainListQuotes activity;

    public LanguageClickListener(MainListQuotes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity).setItems(LANGUAGES, (dialog, which) -> {
            activity.getSharedPreferences("AddQuotesOverlay", Context.MODE_PRIVATE).edit().putInt("QuoteLanguage", which).apply();
            activity.updateLanguageFlag();
            activity.loadingView.setVisibility(View.VISIBLE);
            new QuotesLoadTask(new QuotesLoadListener(activity), activity.languageCode).execute();
        }).show();
    }
}
