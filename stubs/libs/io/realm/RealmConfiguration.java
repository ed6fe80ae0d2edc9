// Stand-in for io.realm.RealmConfiguration (Realm Java): names the store a Realm opens, a file under the app's
// files dir as Realm.init's context gives it. The store is in memory and has no schema, so nothing migrates.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String name) {
        this.path = new File(Realm.getApplicationContext().getFilesDir(), name).getPath();
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
