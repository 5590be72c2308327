/*
 * Static logging helpers that write to Android's log under one fixed tag, joining the caller's tag
 * and message into one string. Each level method checks its own bit in logLevel: 4 for info, 2 for
 * debug and 16 for error. Bit 4096 appends the calling class, method, file and line. d is a short
 * name for debug.
 */
package com.brirobex.basic.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 日志管理，如需输出日志修改AppLog.logLevel 
 */

public class AppLog {

    private static final String TAG = AppLog.class.getSimpleName();

    private static int logLevel = 4351; // 0x10FF: info, debug, error 及调用位置

    private static final String logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DXLIVE").getPath() + "/logs";
    
    public static void info(String tag, String message) {
        if ((AppLog.logLevel & 4) == 4) {
            if ((AppLog.logLevel & 4096) == 4096) {
                Log.i("DXLIVE", AppLog.formatMessage(tag, message + getCallerLocation()));
            } else {
                Log.i("DXLIVE", AppLog.formatMessage(tag, message));
            }
        }
    }

    public static void debug(String tag, String message) {
        if ((AppLog.logLevel & 2) == 2) {
            if ((AppLog.logLevel & 4096) == 4096) {
                Log.d("DXLIVE", AppLog.formatMessage(tag, message + getCallerLocation()));
            } else {
                Log.d("DXLIVE", AppLog.formatMessage(tag, message));
            }
        }
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, String message) {
        if ((AppLog.logLevel & 16) == 16) {
            if ((AppLog.logLevel & 4096) == 4096) {
                Log.e("DXLIVE", AppLog.formatMessage(tag, message + getCallerLocation()));
            } else {
                Log.e("DXLIVE", AppLog.formatMessage(tag, message));
            }
        }
    }

    /**
     * Index 0 is this method and index 1 is the level method, so index 2 is whatever called info,
     * debug or error directly.
     */
    private static String getCallerLocation() {
        StringBuffer strBuf = new StringBuffer();

        StackTraceElement stackTrace[] = (new Throwable()).getStackTrace();
        // A trace too short to reach a caller frame produces no location text.
        if (stackTrace.length <= 2) {
            return "";
        }

        strBuf.append("   {at ");
        strBuf.append(stackTrace[2].getClassName());
        strBuf.append(".");
        strBuf.append(stackTrace[2].getMethodName());
        strBuf.append("(");
        strBuf.append(stackTrace[2].getFileName());
        strBuf.append(":");
        strBuf.append(stackTrace[2].getLineNumber());
        strBuf.append(")}");

        return strBuf.toString();
    }

    /**
     * Tag "Net" and message "ok" give "[Net]", then a tab, then "ok".
     */
    private static String formatMessage(String tag, String message) {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("[");
        strBuf.append(tag);
        strBuf.append("]");
        strBuf.append("\t");
        strBuf.append(message);

        return strBuf.toString();
    }
}
