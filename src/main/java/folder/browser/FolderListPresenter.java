/*
 * Supplies the folder rows and follows the service lifecycle.
 */
package folder.browser;

import app.device3.ServiceLifecycle;

import java.util.List;

public interface FolderListPresenter extends ServiceLifecycle {
    List<DeviceFolderInfo> getFolders();
}
