/*
 * The enum array for the theme kind is picked once at construction, and its constants are listed
 * by name. A tap wraps the chosen constant in a new ObjectThemeForVideo that has only the matching
 * field set. The theme then either goes to every slide through setThemes or replaces the slide at
 * currentIndex. Last, applyFilters makes the frames again.
 */
package nf;

import android.view.View;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES2D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES3D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMESMIX;

/**
 * The themes of one kind. A tap gives the theme to every slide, or, in the single-theme layer,
 * to the slide chosen in the slide list only; the frames are then made again.
 */
public class ThemeAdapter extends OptionAdapter {
    private final ObjectThemeForVideo.TypeTheme type;
    private final boolean allSlides;
    private final Enum<?>[] themes;

    public ThemeAdapter(PreviewActivity preview, ObjectThemeForVideo.TypeTheme type, boolean allSlides) {
        super(preview);
        this.type = type;
        this.allSlides = allSlides;
        // Any kind other than THEME_2D or THEME_3D falls through to the mix themes.
        themes = type == ObjectThemeForVideo.TypeTheme.THEME_2D ? THEMES2D.values()
                : type == ObjectThemeForVideo.TypeTheme.THEME_3D ? THEMES3D.values() : THEMESMIX.values();
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.name.setText(themes[position].name());
        holder.itemView.setOnClickListener(v -> choose(themes[position]));
    }

    private void choose(Enum<?> chosen) {
        ObjectThemeForVideo theme = new ObjectThemeForVideo();
        theme.type = type;
        // The chosen constant always comes from the array picked in the constructor, so exactly
        // one of the three theme fields is set. The other two stay as the new object has them.
        if (chosen instanceof THEMES2D) {
            theme.theme2D = (THEMES2D) chosen;
        } else if (chosen instanceof THEMES3D) {
            theme.theme3D = (THEMES3D) chosen;
        } else {
            theme.themeMix = (THEMESMIX) chosen;
        }
        MyApplicationVideoMaker app = preview.videoMaker;
        if (allSlides) {
            app.themeName = chosen.name();
            app.setThemes(theme);
        } else {
            app.singleThemeName = chosen.name();
            // currentIndex is the slide last tapped in the slide list, so it must be a valid
            // position in themes.
            app.themes.set(app.currentIndex, theme);
            preview.singleThemeLayout.setVisibility(View.GONE);
        }
        preview.applyFilters();
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }
}
