package com.dalteza.videomaker.adapter;

import android.app.Activity;

import ixtedex.videomaker.MyApplicationVideoMaker;

/**
 * The saved projects in a grid, each shown by its first picture.
 */
public class ProjectVideoAdapter extends ImageEditAdapter {

    public ProjectVideoAdapter(Activity activity) {
        super(activity, MyApplicationVideoMaker.projectVideos);
    }
}
