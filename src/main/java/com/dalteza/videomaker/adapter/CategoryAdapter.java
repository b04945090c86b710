/*
 * Backs a list of sticker categories with a list the caller passes in. The count and the items
 * come straight from that list, and each position is also its id.
 */
package com.dalteza.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.videomaker.filter.ArrayListForCheckBOSTCatagory;

import java.util.ArrayList;

import ixtedex.videomaker.R;

/**
 * The sticker categories: each cell shows the category's icon and keeps its id in IDText.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ArrayListForCheckBOSTCatagory> categories;

    public CategoryAdapter(Context context, ArrayList<ArrayListForCheckBOSTCatagory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the category object itself, which a caller must cast back to
        // ArrayListForCheckBOSTCatagory.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is inflated without attaching to parent, then filled with the icon from
        // getDrawableThumb and the text from getID.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker_category, parent, false);
        ((ImageView) view.findViewById(R.id.imageCategory)).setImageResource(categories.get(position).getDrawableThumb());
        ((TextView) view.findViewById(R.id.IDText)).setText(categories.get(position).getID());
        return view;
    }
}
