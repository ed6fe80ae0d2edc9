/*
 * Adds the list redraw and the three layout states that the folder presenter switches between.
 */
package folder.browser;

import app.device3.DeviceRefreshListener;

public interface FolderListView extends DeviceRefreshListener {
    void refresh4();
    void showContent();
    void showEmpty();
    void showLoading();
}
