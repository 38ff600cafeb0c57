package com.solmevik.asiaLink.common.util;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.common.api.AppHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * App settings kept as java.util.Properties in the private file named by AppHttpClient.APP_CONFIG.
 * The file is read once and kept in memory; set writes it back.
 */
public class PropertiesUtil {
    private static File loadedFile;
    private static Properties props;

    private static File getFile() {
        return new File(AppContext.context().getDir(AppHttpClient.APP_CONFIG, 0), AppHttpClient.APP_CONFIG);
    }

    /** The stored properties, read again only when the app's file is another one. */
    private static synchronized Properties load() {
        File file = getFile();
        if (!file.equals(loadedFile)) {
            props = new Properties();
            loadedFile = file;
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    props.load(in);
                } catch (Exception e) {
                    TLog.e("PropertiesUtil", e.getMessage());
                }
            }
        }
        return props;
    }

    /**
     * Returns null when the key has never been set.
     */
    public static String get(String key) {
        return load().getProperty(key);
    }

    /**
     * Merges the given properties into the stored ones and saves the file.
     */
    public static synchronized void set(Properties ps) {
        Properties props = load();
        props.putAll(ps);
        try (OutputStream out = new FileOutputStream(loadedFile)) {
            props.store(out, null);
        } catch (Exception e) {
            TLog.e("PropertiesUtil", e.getMessage());
        }
    }
}
