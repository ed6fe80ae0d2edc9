/*
 * Module that builds a FolderListAdapter around the given presenter, for DeviceFactory to call.
 */
package app.provider;

import app.screen.BaseModule;
import folder.browser.FolderListAdapter;
import folder.browser.FolderListPresenter;

public abstract class DeviceModule extends BaseModule {
    static FolderListAdapter createDevice(FolderListPresenter presenter) {
        return new FolderListAdapter(presenter);
    }
}
