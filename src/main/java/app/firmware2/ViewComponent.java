/*
 * Injects the multi-SPP manager; its builder takes a FirmwareModule before build().
 */
package app.firmware2;

import app.soundbar.spp.MultiSppManager;

public interface ViewComponent {
    void inject(MultiSppManager manager);

    interface ViewComponentBuilder {
        ViewComponentBuilder setModule(FirmwareModule module);

        ViewComponent build();
    }
}
