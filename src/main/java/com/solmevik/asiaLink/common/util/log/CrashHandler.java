/*
 * Becomes the process-wide handler for uncaught exceptions. It saves the thread name and stack
 * trace to a timestamped file, then passes the exception to the handler that was in place before.
 * init must run before any crash, since saving needs the context it stores.
 */
package com.solmevik.asiaLink.common.util.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理: writes an uncaught exception to files/crash/ before the default handler ends the
 * app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (mDefaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // If no handler was installed before, the exception stops here and nothing in this class
        // ends the process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // Timestamps go down to the second, so two crashes in the same second write the same
            // file, and the later one overwrites it.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
                pw.println("thread: " + thread.getName());
                ex.printStackTrace(pw);
            }
        } catch (Exception e) {
            // A failure while saving is logged and swallowed, so the crash still reaches the
            // previous handler.
            Log.e("CrashHandler", "save crash info failed", e);
        }
    }
}
