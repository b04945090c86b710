package listener;

import ixtedex.videomaker.slideshowver2.textVideoMaker.FontForm;

/** Hears the font tapped in the subtitle fonts. */
public interface SubtitleItemClickListener {
    void onItemClick(FontForm font);
}
