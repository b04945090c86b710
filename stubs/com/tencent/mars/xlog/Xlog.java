package com.tencent.mars.xlog;

/**
 * Stand-in for mars xlog's Xlog, which writes log files through its native library. This one
 * writes no files: messages go to android.util.Log while the console log is open.
 */
public class Xlog implements Log.LogImp {
    private static boolean consoleLogOpen;

    /** Would open the log files in logDir; the stand-in keeps none. */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
            int cacheDays, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public void logE(String tag, String message) {
        if (consoleLogOpen) {
            android.util.Log.e(tag, message);
        }
    }
}
