// Stand-in for the Play Store's in-app update service, absent under Robolectric (there every update check fails
// with "Play Store not found"): a Robolectric shadow, registered for every run in
// src/test/resources/robolectric.properties, that gives AppUpdateManagerFactory.create the library's own
// FakeAppUpdateManager, one per application. It answers "no update" until a test calls
// fakeAppUpdateManager(context).setUpdateAvailable(versionCode).
package shadows;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {

    private static Context application;
    private static FakeAppUpdateManager manager;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        return fakeAppUpdateManager(context);
    }

    /** The manager the app gets in this application (each test has its own). */
    public static synchronized FakeAppUpdateManager fakeAppUpdateManager(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            manager = new FakeAppUpdateManager(application);
        }
        return manager;
    }
}
