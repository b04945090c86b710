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
    public ArrayList items;
    public SubtitleItemClickListener itemClickListener;

    public SubtitleChooser(final Context context) {
        super(context);
    }

    public SubtitleChooser(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }

    public SubtitleChooser(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    @Override
    public final void initContent() {
        // A fresh list on every call. It starts with one selected entry, and that entry is the
        // only item the category list receives.
        this.items = new ArrayList();
        final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.subtitle_viewslideshow_creator_dialog_custom_add_text_videomaker, this);
        final SubtitleEntry subtitleEntry = new SubtitleEntry();
        subtitleEntry.selected = true;
        final ArrayList items = this.items;
        if (items != null) {
            items.add((Object)subtitleEntry);
        }
        final RecyclerView recyclerView = (RecyclerView)inflate.findViewById(R.id.effect_list);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.getContext(), 0, false));
        // Unit 1 is dp, so 2 dp is turned into pixels with the fraction dropped: 6 px at density
        // 3.0, 3 px at density 1.5.
        final int n = (int)TypedValue.applyDimension(1, 2.0f, this.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new SpacingDecoration(n, 1), -1);
        // The wrapper reads itemClickListener at click time, so the listener may be set after this
        // method runs. Clicks are ignored while it is null.
        final SubtitleAdapter subtitleAdapter = new SubtitleAdapter(this.getContext(), (SubtitleItemClickListener)new SubtitleItemClickListener() {
            @Override
            public final void onItemClick(final FontForm dh0) {
                final SubtitleItemClickListener itemClickListener = SubtitleChooser.this.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(dh0);
                }
            }
        });
        recyclerView.setAdapter(subtitleAdapter);
        subtitleAdapter.showHeader = true;
        final FontForm fontForm = new FontForm();
        fontForm.setIcon("system_font");
        // The system font goes in at position 0, ahead of the adapter's other items. Because the
        // list is edited directly, the notify call below is needed.
        subtitleAdapter.items.add(0, fontForm);
        subtitleAdapter.notifyDataSetChanged();
        final RecyclerView recyclerView2 = (RecyclerView)inflate.findViewById(R.id.category_list);
        recyclerView2.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.getContext(), 0, false));
        this.getContext();
        final SubtitleCategoryAdapter subtitleCategoryAdapter = new SubtitleCategoryAdapter();
        subtitleCategoryAdapter.showHeader = true;
        recyclerView2.setAdapter(subtitleCategoryAdapter);
        final ArrayList items2 = this.items;
        if (items2 == null) {
            return;
        }
        subtitleCategoryAdapter.items.addAll(items2);
        if (subtitleCategoryAdapter.showHeader) {
            // With the header on, a blank entry takes index 0 and the selected entry moves to
            // index 1.
            subtitleCategoryAdapter.items.add(0, new SubtitleEntry());
        }
        subtitleCategoryAdapter.notifyDataSetChanged();
    }
    
    @Override
    public final boolean isMultiSelect() {
        return true;
    }

    @Override
    public FrameLayout getThumbContainer() {
        return (FrameLayout)this.findViewById(R.id.fl_thumblinebar);
    }
    
    public final void setOnSubtitleItemClickListener(final SubtitleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
