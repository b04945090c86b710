package com.trinity.editor;

import com.trinity.listener.OnExportListener;

/** Stand-in for the trinity SDK's export interface: renders a project to an mp4, or stops. */
public interface VideoExportInterface {
    void export(VideoExportInfo info, OnExportListener listener);

    void cancel();
}
