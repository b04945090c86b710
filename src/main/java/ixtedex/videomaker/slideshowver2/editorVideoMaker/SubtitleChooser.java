/*
 * Builds the subtitle panel, which has two horizontal lists: fonts, led by a system-font entry,
 * and categories seeded from items. initContent does all of the setup. Each font click is passed
 * on to whichever SubtitleItemClickListener is set at the moment of the click.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import adapter.SubtitleAdapter;
import adapter.SubtitleCategoryAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import decoration.SpacingDecoration;

import item.SubtitleEntry;

import java.util.ArrayList;

import listener.SubtitleItemClickListener;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.textVideoMaker.FontForm;

public final class SubtitleChooser extends Chooser
{
    /**
     * Holds the category entries; initContent recreates it with one selected entry.
     */
    public ArrayList items;
    public SubtitleItemClickListener itemClickListener;

    public SubtitleChooser(final Context context) {
        super(context);
    }

    public SubtitleChooser(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubtitleChooser(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final void initContent() {
        this.items = new ArrayList();
        // With this view as root, inflate attaches the layout and returns this view, so the
        // lookups below search the whole chooser.
        final View content = LayoutInflater.from(this.getContext()).inflate(R.layout.subtitle_viewslideshow_creator_dialog_custom_add_text_videomaker, this);
        final SubtitleEntry subtitleEntry = new SubtitleEntry();
        subtitleEntry.selected = true;
        final ArrayList items = this.items;
        if (items != null) {
            items.add(subtitleEntry);
        }
        final RecyclerView recyclerView = content.findViewById(R.id.effect_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // 2 dp is turned into pixels with the fraction dropped: 6 px at density
        // 3.0, 3 px at density 1.5.
        final int spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, this.getResources().getDisplayMetrics());
        // Index -1 appends the decoration after any already added.
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, 1), -1);
        final SubtitleAdapter subtitleAdapter = new SubtitleAdapter(this.getContext(), new SubtitleItemClickListener() {
            @Override
            public final void onItemClick(final FontForm font) {
                // The field is read at click time, so a listener set later through
                // setOnSubtitleItemClickListener still gets the clicks; while it is null, clicks
                // are dropped.
                final SubtitleItemClickListener itemClickListener = SubtitleChooser.this.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(font);
                }
            }
        });
        recyclerView.setAdapter(subtitleAdapter);
        // The header flag is set and the system-font item inserted at index 0, ahead of whatever
        // the adapter already holds, before the one refresh below.
        subtitleAdapter.showHeader = true;
        final FontForm fontForm = new FontForm();
        fontForm.setIcon("system_font");
        subtitleAdapter.items.add(0, fontForm);
        subtitleAdapter.notifyDataSetChanged();
        final RecyclerView categoryList = content.findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        final SubtitleCategoryAdapter subtitleCategoryAdapter = new SubtitleCategoryAdapter();
        subtitleCategoryAdapter.showHeader = true;
        categoryList.setAdapter(subtitleCategoryAdapter);
        final ArrayList entries = this.items;
        if (entries == null) {
            return;
        }
        // The category list ends up as a blank header entry followed by the selected entry added
        // above.
        subtitleCategoryAdapter.items.addAll(entries);
        if (subtitleCategoryAdapter.showHeader) {
            subtitleCategoryAdapter.items.add(0, new SubtitleEntry());
        }
        subtitleCategoryAdapter.notifyDataSetChanged();
    }
    
    @Override
    public final boolean isMultiSelect() {
        return true;
    }

    /**
     * Gives the frame that is meant to hold thumbnails in this panel's layout.
     */
    @Override
    public FrameLayout getThumbContainer() {
        return this.findViewById(R.id.fl_thumblinebar);
    }
    
    public final void setOnSubtitleItemClickListener(final SubtitleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
