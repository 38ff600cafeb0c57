// Stand-in for Realm (io.realm): Realm's native storage engine can't load on the JVM, so this
// keeps the objects as JSON (Gson) in the file context.getFilesDir()/<configuration name>, together
// with the schema version, and runs the configured migration when that version is lower.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * One handle on the default configuration's file. Reads outside a transaction read the file; a
 * transaction works on the loaded data and writes the file when it ends without an exception.
 * Objects handed out are copies; those handed out inside a transaction are written back at its
 * end, as a managed object would be.
 */
public class Realm implements Closeable {
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Context appContext;
    private static RealmConfiguration defaultConfig;
    /** Instances handed out and not yet closed. */
    private static int openCount;

    private final RealmConfiguration config;
    /** Loaded file contents while a transaction runs, else null. */
    private JsonObject txData;
    private final List<Object[]> managed = new ArrayList<>();
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration config) {
        this.config = config;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the configuration and, when the stored schema version is lower, migrates the file. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (appContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        synchronized (LOCK) {
            JsonObject data = load(configuration);
            long old = data.get("schemaVersion").getAsLong();
            boolean exists = file(configuration).exists();
            if (exists && old < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required: " + old + " -> " + configuration.schemaVersion);
                }
                configuration.migration.migrate(new DynamicRealm(data.getAsJsonObject("classes")), old, configuration.schemaVersion);
            }
            if (!exists || old < configuration.schemaVersion) {
                data.addProperty("schemaVersion", configuration.schemaVersion);
                save(configuration, data);
            }
            defaultConfig = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        if (defaultConfig == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration first");
        }
        synchronized (LOCK) {
            openCount++;
        }
        return new Realm(defaultConfig);
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    /** Open instances of the configuration; all of them here, as only the default one is used. */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (LOCK) {
            return openCount;
        }
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (LOCK) {
            txData = load(config);
            try {
                transaction.execute(this);
                for (Object[] m : managed) {
                    ((JsonArray) m[0]).set((Integer) m[1], GSON.toJsonTree(m[2]));
                }
                save(config, txData);
            } finally {
                txData = null;
                managed.clear();
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Adds the object to the stored objects of its class; inside a transaction only. */
    public <E extends RealmObject> E copyToRealm(E object) {
        JsonArray list = list(inTransaction(), object.getClass().getSimpleName());
        list.add(GSON.toJsonTree(object));
        managed.add(new Object[]{list, list.size() - 1, object});
        return object;
    }

    /** A detached deep copy of the object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    /** Removes every stored object of the class; inside a transaction only. */
    public void delete(Class<? extends RealmObject> clazz) {
        inTransaction().getAsJsonObject("classes").remove(clazz.getSimpleName());
    }

    @Override
    public void close() {
        synchronized (LOCK) {
            if (!closed) {
                openCount--;
            }
        }
        closed = true;
    }

    <E> E findFirst(Class<E> clazz, Predicate<Object> filter) {
        synchronized (LOCK) {
            JsonObject data = txData != null ? txData : load(config);
            JsonArray list = list(data, clazz.getSimpleName());
            for (int i = 0; i < list.size(); i++) {
                E obj = GSON.fromJson(list.get(i), clazz);
                if (filter.test(obj)) {
                    if (txData != null) {
                        managed.add(new Object[]{list, i, obj});
                    }
                    return obj;
                }
            }
            return null;
        }
    }

    private JsonObject inTransaction() {
        if (txData == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return txData;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static JsonArray list(JsonObject data, String className) {
        JsonObject classes = data.getAsJsonObject("classes");
        if (!classes.has(className)) {
            classes.add(className, new JsonArray());
        }
        return classes.getAsJsonArray(className);
    }

    private static File file(RealmConfiguration config) {
        return new File(appContext.getFilesDir(), config.name);
    }

    private static JsonObject load(RealmConfiguration config) {
        File f = file(config);
        try {
            if (f.exists()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + f, e);
        }
        JsonObject data = new JsonObject();
        data.addProperty("schemaVersion", config.schemaVersion);
        data.add("classes", new JsonObject());
        return data;
    }

    private static void save(RealmConfiguration config, JsonObject data) {
        File f = file(config);
        File tmp = new File(f.getPath() + ".tmp");
        try {
            f.getParentFile().mkdirs();
            Files.write(tmp.toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + f, e);
        }
    }
}
