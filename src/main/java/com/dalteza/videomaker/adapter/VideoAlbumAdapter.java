/*
 * Binds each VideoData to a row inflated from item_video_album. Glide loads the video's full path
 * into the thumbnail view, and the name and size strings fill the two text views. A tap opens
 * MainVideoPlay with that same path in the EXTRA_TEXT extra. The list is held by reference, so
 * changes to it show once the adapter is notified.
 */
package com.dalteza.videomaker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalteza.videomaker.activity.MainVideoPlay;
import com.prinoRix.galleryvideoVideoMaker.model.VideoData;

import java.util.ArrayList;

import ixtedex.videomaker.R;

/**
 * The made videos, one row each (a frame, the name and the size); a tap plays the video.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<VideoData> videos;

    public VideoAlbumAdapter(Activity activity, ArrayList<VideoData> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener below can capture it; each bind replaces the listener, so a
        // recycled row plays its current video.
        final VideoData video = videos.get(position);
        Glide.with(activity).load(video.videoFullPath).into(holder.thumb);
        holder.name.setText(video.videoName);
        holder.size.setText(video.videoSize);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MainVideoPlay.class).putExtra(Intent.EXTRA_TEXT, video.videoFullPath));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView size;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.imageVideoThumb);
            name = view.findViewById(R.id.textVideoName);
            size = view.findViewById(R.id.textVideoSize);
        }
    }
}
