// Stand-in for Realm (io.realm): Realm's native storage engine can't load on the JVM.
package io.realm;

import com.google.gson.JsonObject;

/** The stored data by class name, as a migration sees it. */
public class DynamicRealm {
    private final JsonObject classes;
    private final long version;

    DynamicRealm(JsonObject classes, long version) {
        this.classes = classes;
        this.version = version;
    }

    /** The schema version the stored data has (the old version during a migration). */
    public long getVersion() {
        return version;
    }

    /** Removes every stored object of the model class with this simple name. */
    public void delete(String className) {
        classes.remove(className);
    }
}
