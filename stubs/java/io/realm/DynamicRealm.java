// Stand-in for Realm (io.realm): Realm's native storage engine can't load on the JVM.
package io.realm;

import com.google.gson.JsonObject;

/** The stored data by class name, as a migration sees it. */
public class DynamicRealm {
    private final JsonObject classes;

    DynamicRealm(JsonObject classes) {
        this.classes = classes;
    }

    /** Removes every stored object of the model class with this simple name. */
    public void delete(String className) {
        classes.remove(className);
    }
}
