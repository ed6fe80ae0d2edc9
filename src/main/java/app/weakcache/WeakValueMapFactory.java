/*
 * Shared singleton factory whose get builds a new, empty WeakValueMap on each call.
 */
package app.weakcache;

import app.util.Factory;

public final class WeakValueMapFactory implements Factory<WeakValueMap> {

    private static final WeakValueMapFactory instance = new WeakValueMapFactory();

    public static WeakValueMapFactory getInstance() {
        return instance;
    }

    @Override
    public WeakValueMap get() {
        return new WeakValueMap();
    }

}
