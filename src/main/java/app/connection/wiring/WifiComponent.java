/*
 * Injection contract for SpeakerDiscoveryManager; its builder accepts a ConnectionModule via
 * chainable setModule before build.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;

public interface WifiComponent {

    void inject(SpeakerDiscoveryManager speakerDiscoveryManager);

    interface WifiComponentBuilder {

        WifiComponentBuilder setModule(ConnectionModule connectionModule);

        WifiComponent build();
    }
}
