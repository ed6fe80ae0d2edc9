// Stand-in for io.realm.RealmQuery (Realm Java): equalTo conditions joined by and, or() starts another group;
// a field is matched by name on the stored object.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<String[]>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    /**
     * Realm rejects an unknown field name, or a field that is not a string, when equalTo is
     * called. This stub checks names only when findAll tests a stored row, and a field of another
     * type simply never matches.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        groups.get(groups.size() - 1).add(new String[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.find(clazz, this::matches));
    }

    private boolean matches(Object row) {
        for (List<String[]> group : groups) {
            boolean all = true;
            for (String[] condition : group) {
                all &= Objects.equals(valueOf(row, condition[0]), condition[1]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static Object valueOf(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + row.getClass().getName());
    }
}
