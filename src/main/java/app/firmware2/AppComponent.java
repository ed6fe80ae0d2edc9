/*
 * Injects a CDN notice manager and a firmware updater; its builder takes a FirmwareInfoProvider
 * through setProvider, then build() returns the component.
 */
package app.firmware2;

import app.cdn.CdnNoticeManager;

import app.firmware.FirmwareUpdater;

public interface AppComponent {
    void injectLocalService(CdnNoticeManager localService);

    void injectRemoteService(FirmwareUpdater remoteService);

    interface AppComponentBuilder {
        app.firmware2.AppComponent.AppComponentBuilder setProvider(FirmwareInfoProvider provider);

        app.firmware2.AppComponent build();
    }
}
