// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the type of Realm's generated managed proxies.
// The stand-in store keeps the objects themselves, so no object is ever one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
