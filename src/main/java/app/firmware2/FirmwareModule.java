package app.firmware2;

import app.soundbar.spp.SppConnection;
import app.soundbar.spp.SppConnectionFactory;
import javax.inject.Provider;

/**
 * ViewComponent's module: supplies the SppConnection factory that MultiSppManager creates its
 * connections with.
 */
public class FirmwareModule {

    SppConnection.SppConnectionProvider provideConnectionProvider(Provider<ServiceComponent.ServiceComponentBuilder> builderProvider) {
        return new SppConnectionFactory(builderProvider);
    }
}
