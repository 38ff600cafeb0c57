// Stand-in for Realm (io.realm): Realm's native storage engine can't load on the JVM.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Equality conditions on a model's fields, matched by reflection over the stored objects. */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    /** The first stored object that meets every condition, or null. */
    public E findFirst() {
        return realm.findFirst(clazz, this::matches);
    }

    private boolean matches(Object obj) {
        for (String[] c : conditions) {
            Object v = fieldValue(obj, c[0]);
            if (!Objects.equals(v == null ? null : String.valueOf(v), c[1])) {
                return false;
            }
        }
        return true;
    }

    private static Object fieldValue(Object obj, String name) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + obj.getClass().getSimpleName());
    }
}
