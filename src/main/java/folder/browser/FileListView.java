/*
 * Adds refresh3, which the presenter calls to redraw the title and the file rows.
 */
package folder.browser;

import app.device3.DeviceRefreshListener;

public interface FileListView extends DeviceRefreshListener {
    void refresh3();
}
