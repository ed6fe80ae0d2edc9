// Stand-in for io.realm.RealmObject (Realm Java): the superclass of the app's stored records.
package io.realm;

public abstract class RealmObject {
}
