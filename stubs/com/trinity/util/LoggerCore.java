package com.trinity.util;

import com.tencent.mars.xlog.Log;

/** Stand-in for the trinity SDK's logger: writes through mars xlog under the tag "trinity". */
public class LoggerCore {
    public static void e(String message) {
        Log.e("trinity", message);
    }
}
