/*
 * Lists quotes by language in a tabbed pager. onCreate hides the system bars, inflates the layout
 * and records itself in activity and instance. It reads the saved language to set the flag, label
 * and languageCode, and wires the back and language buttons. It then shows the loading view and
 * starts QuotesLoadTask with that code and a QuotesLoadListener. QuotePagerAdapter keeps the pages
 * and their titles in parallel lists.
 */
package ixtedex.videomaker.slideshowver2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import data.QuotesLoadTask;
import listeners.BackClickListener;
import listeners.LanguageClickListener;
import listeners.QuotesLoadListener;

import java.util.ArrayList;

import ixtedex.videomaker.R;
import window.WindowHelper;

public class MainListQuotes extends AppCompatActivity {

    /**
     * Self reference used for view and preference lookups. onCreate sets it before
     * updateLanguageFlag, which depends on it.
     */
    public MainListQuotes activity;
    /** The quotes screen open now, or null (the picture picker clears it when not opened from here). */
    public static MainListQuotes instance;
    public static String selectedQuote;

    public RelativeLayout languageButton;
    public ViewPager viewPagerQuotes;
    public TabLayout tabsQuotes;

    public ImageView flagImage;
    public TextView languageText;
    public ImageView btnBack;


    public RelativeLayout loadingView;
    /**
     * Stays "NA" until updateLanguageFlag matches a saved index.
     */
    public String languageCode = "NA";
    /**
     * Reads the int "QuoteLanguage" from the "AddQuotesOverlay" preferences, defaulting to 0
     * (Hindi), and sets the flag, label and languageCode. An index outside 0 to 2 changes nothing,
     * so languageCode keeps its earlier value, which is "NA" on first use. Only a load task
     * created after this call sees the new code.
     */
    public final void updateLanguageFlag() {

        SharedPreferences sharedPref = activity.getSharedPreferences("AddQuotesOverlay", Context.MODE_PRIVATE);
        int languageIndex = sharedPref.getInt("QuoteLanguage",0);
        switch (languageIndex) {
            case 0: // Hindi
                flagImage.setImageResource(R.drawable.flag_hindi);
                languageText.setText("India");
                languageCode = "hi"; // Set the language code for Hindi
                break;
            case 1: // English
                flagImage.setImageResource(R.drawable.flag_england);
                languageText.setText("English");
                languageCode = "en"; // Set the language code for English
                break;
            case 2: // Vietnamese
                flagImage.setImageResource(R.drawable.flag_vietnam);
                languageText.setText("Vietnamese");
                languageCode = "vi"; // Set the language code for Vietnamese
                break;
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getController can return null; in that case the system bars are left as they are.
        WindowHelper decorHelper = WindowHelper.getController(getWindow().getDecorView());
        if (decorHelper != null) {
            decorHelper.hideSystemBars();
            decorHelper.setSwipeBehavior();
        }

        this.setContentView(R.layout.dialog_quotes_overlay);
        activity = this;
        // Set on every creation, so instance points at the most recently created quotes screen.
        instance = this;
        RelativeLayout rootLayout = findViewById(R.id.viewQuotesOverlay);
        rootLayout.setVisibility(View.VISIBLE);
        languageButton = activity.findViewById(R.id.buttonLanguageQuote);

        btnBack = activity.findViewById(R.id.btnBack);
        flagImage = activity.findViewById(R.id.imgFlag);
        languageText = activity.findViewById(R.id.tvLanguage);
        loadingView = activity.findViewById(R.id.loadingViewCompressImage);
        loadingView.setVisibility(RelativeLayout.GONE);

        updateLanguageFlag();
        btnBack.setOnClickListener(new BackClickListener(this));
        languageButton.setOnClickListener(new LanguageClickListener(this));

        viewPagerQuotes = activity.findViewById(R.id.viewpagerQuotes);
        // Keeps up to two pages on each side of the current one alive.
        viewPagerQuotes.setOffscreenPageLimit(2);
        tabsQuotes = activity.findViewById(R.id.tabsQuotes);

        // Hidden when first looked up, then shown just before the load starts.
        loadingView.setVisibility(RelativeLayout.VISIBLE);

        // languageCode is passed to the task when it is built, so a later language change needs a
        // new task.
        QuotesLoadTask loadTask = new QuotesLoadTask(new QuotesLoadListener(this), languageCode);
        loadTask.execute();

    }

    @Override
    public final void onBackPressed() {
        // Closes the screen directly instead of running the default back handling.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();

    }
    /**
     * titles must have at least as many entries as fragments, because getPageTitle reads titles at
     * each page position and would throw otherwise.
     */
    public final class QuotePagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        public QuotePagerAdapter(FragmentManager fm) {
            // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, as in the sticker pager adapter.
            super(fm, 0);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }
    }
}
