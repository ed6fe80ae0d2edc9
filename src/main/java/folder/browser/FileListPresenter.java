/*
 * Supplies the file rows and the screen title, and follows the service lifecycle.
 */
package folder.browser;

import app.device3.ServiceLifecycle;

import java.util.List;

public interface FileListPresenter extends ServiceLifecycle {
    List<DeviceFileInfo> getFiles();
    String getTitle();
}
