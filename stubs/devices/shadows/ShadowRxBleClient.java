// Seam for the BLE stand-in: RxAndroidBle 2's RxBleClient.create(Context), which the app's graph
// (AppModule.provideMediaService) calls, answers the client of the stand-in peripheral a test or the
// start command has set in standIn; without one it creates the library's own client.
package shadows;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(RxBleClient.class)
public class ShadowRxBleClient {

    public static RxBleClient standIn;

    @Implementation
    protected static RxBleClient create(Context context) {
        if (standIn != null) {
            return standIn;
        }
        return Shadow.directlyOn(RxBleClient.class, "create", ClassParameter.from(Context.class, context));
    }
}
