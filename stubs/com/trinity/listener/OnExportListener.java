package com.trinity.listener;

/** Stand-in for the trinity SDK's OnExportListener: told on the main looper how an export goes. */
public interface OnExportListener {
    void onExportProgress(float progress);

    void onExportComplete();

    void onExportFailed(int errorCode);

    void onExportCanceled();
}
