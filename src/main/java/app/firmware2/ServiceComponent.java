/*
 * Injects an SPP connection; its builder takes a device address and an AppModule before build().
 */
package app.firmware2;

import app.soundbar.spp.SppConnection;

public interface ServiceComponent {
    void injectService(SppConnection service);

    interface ServiceComponentBuilder {
        ServiceComponentBuilder setAddress(String address);

        ServiceComponentBuilder setModule(AppModule module);

        ServiceComponent build();
    }
}
