// Stand-in for io.realm.Realm (Realm Java's runtime, whose native core can't load on the JVM): an in-memory
// store per configuration (its file under the app's files dir) that keeps, finds and deletes the app's rows;
// a closed instance refuses further use.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Realm implements Closeable {

    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> tables;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> tables) {
        this.tables = tables;
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        synchronized (stores) {
            return new Realm(stores.computeIfAbsent(defaultConfiguration.path, path -> new HashMap<>()));
        }
    }

    /**
     * Runs the transaction on the calling thread; write transactions on one store run one at a time.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (tables) {
            transaction.execute(this);
        }
    }

    public void deleteAll() {
        synchronized (tables) {
            tables.clear();
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (tables) {
                tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> find(Class<E> clazz, Predicate<Object> condition) {
        List<E> found = new ArrayList<>();
        synchronized (tables) {
            for (Object row : tables.getOrDefault(clazz, new ArrayList<>())) {
                if (condition.test(row)) {
                    found.add((E) row);
                }
            }
        }
        return found;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
