package com.solmevik.asiaLink.common.widget;

import com.solmevik.asiaLink.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk cache of strings in getCacheDir()/ACache. Each entry is a file named by the hash of its
 * key; an absent or unreadable entry reads as null.
 */
public class ACache {
    private static ACache sInstance;

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * The shared cache, in the application's cache directory.
     */
    public static synchronized ACache get() {
        if (sInstance == null) {
            sInstance = new ACache(new File(AppContext.context().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    public String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
