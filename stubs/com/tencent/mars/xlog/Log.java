package com.tencent.mars.xlog;

/**
 * Stand-in for mars xlog's Log: hands each message to the LogImp set with setLogImp (the app sets
 * an Xlog), or to android.util.Log while none is set.
 */
public class Log {
    /** Where Log's messages go. */
    public interface LogImp {
        void logE(String tag, String message);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void e(String tag, String message) {
        if (logImp != null) {
            logImp.logE(tag, message);
        } else {
            android.util.Log.e(tag, message);
        }
    }
}
