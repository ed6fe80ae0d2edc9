/*
 * Loads the device's folder list for USB browsing, marks the selected folder and opens a folder
 * screen on tap. When the service connects or the storage changes, it sends a folder list request
 * and checks whether the device data is complete. While the data is incomplete, the view shows
 * loading, and a two-second timer may choose between content and empty. Once the data is usable,
 * loadFolders rebuilds the shared folders list that the adapter reads, cancels the timer if rows
 * exist, and redraws.
 */
package folder.browser;

import android.content.Context;
import android.content.Intent;

import app.audio2.ScreenId;
import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceStorageState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FolderListPresenterImpl extends BaseDeviceBinder implements FolderListPresenter {
    private FolderListView view;
    private List<DeviceFolderInfo> folders = new ArrayList<>();
    private Disposable retryTimer;

    public FolderListPresenterImpl(FolderListView view) {
        this.view = view;
    }

    /**
     * A timer that is still running is removed from disposables. Either way the field is cleared,
     * so needsRetry can start a new timer.
     */
    private void cancelTimer() {
        if (retryTimer != null) {
            if (!retryTimer.isDisposed()) {
                disposables.remove(retryTimer);
            }
            retryTimer = null;
        }
    }
    
    private void updateSelection() {
        if (device != null) {
            for (DeviceFolderInfo folder : folders) {
                // Rows whose index equals the device's selected folder are marked, and all others
                // are cleared.
                folder.setPlaying(folder.getIndex() == device.getSelectedFolder());
            }
            view.refresh4();
        }
    }

    /**
     * Null folder entries are skipped, and each row's song count comes from the entry's getCode
     * value.
     */
    private void loadFolders() {
        if (device != null) {
            // Rebuilt from scratch each time.
            folders.clear();

            for (int i = 0; i < device.getFolderCount(); i++) {
                if (device.getDeviceFolder(i) != null) {
                    DeviceFolderInfo folder = new DeviceFolderInfo(device.getDeviceFolder(i).getIndex(),
                            device.getDeviceFolder(i).getName(), device.getDeviceFolder(i).getCode());
                    folder.setClickListener(folderIndex -> openFolder(folderIndex));
                    folders.add(folder);
                }
            }

            // Any row at all ends the wait: the timer stops and the content is shown.
            if (folders.size() > 0) {
                cancelTimer();
                view.showContent();
            }

            updateSelection();
            view.refresh4();
        }
    }

    /**
     * True while the folder data is not ready: browsing is not enabled for the input source, the
     * expected count is unknown, or fewer folders are loaded than expected, such as 3 loaded out
     * of 5 expected.
     */
    private boolean needsRetry() {
        if (device != null) {
            if (!deviceService.checkFileBrowserLoadEnable2(device, device.getInputSource())) {
                return true;
            }
            if (device.getPendingTrack() < 0) {
                // the count is not known yet, so the state is checked again after two seconds
                if (retryTimer == null) {
                    retryTimer = Single.timer(2000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRetryTick);
                    disposables.add(retryTimer);
                }
                return true;
            }
            // Here the pending track value serves as the expected folder count.
            if (device.getFolderCount() < device.getPendingTrack()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs after two seconds: a pending track value above 0 shows the content, and a value of 0 or
     * less shows the empty layout.
     */
    private void onRetryTick(Long tick) {
        disposables.remove(retryTimer);
        retryTimer = null;
        if (device.getPendingTrack() > 0) {
            view.showContent();
        } else {
            view.showEmpty();
        }
    }

    private boolean canShowFolders() {
        if (deviceService != null && device != null) {
            // Sent first, so the request goes out even when needsRetry then reports that the data
            // is not ready.
            boolean requested = deviceService.requestFolderList2(device);
            return needsRetry() || requested;
        }
        return false;
    }

    private void openFolder(int index) {
        // Opens a new activity on the file list screen and passes the tapped folder's index.
        Context context = this.context;
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.USB_FILE_BT);
        intent.putExtra("file_browser_selected_folder_index", index);
        context.startActivity(intent);
    }

    @Override
    public List<DeviceFolderInfo> getFolders() {
        return folders;
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }

    @Override
    public void onServiceConnected() {
        // Closes the screen when there is no device, the input is neither USB_1 nor USB_2, or the
        // storage for that input is unmounted.
        if (device == null ||
            device.getInputSource() != SoundFunctionMapper.USB_1 && device.getInputSource() != SoundFunctionMapper.USB_2 ||
            device.getStorageMount(device.getInputSource().getMajorCmd()) == SppDeviceStorageState.SppStorageStatus.UNMOUNTED) {
            view.refresh();
        }
        if (canShowFolders()) {
            view.showLoading();
        } else {
            loadFolders();
        }
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        if (view != null) {
            switch (message.type) {
                case DEVICE_DISCONNECTED:
                case CURRENT_MODE:
                    view.refresh();
                    break;

                case STORAGE_STATE: {
                    // Unmounted storage closes the screen; otherwise, a fresh request that still
                    // lacks data keeps the loading view.
                    if (device.getStorageMount(device.getInputSource().getMajorCmd()) == SppDeviceStorageState.SppStorageStatus.UNMOUNTED) {
                        view.refresh();
                        break;
                    }

                    if (canShowFolders()) {
                        view.showLoading();
                        break;
                    }
                }
                // otherwise falls through and reloads the folder list

                case MEDIA_FOLDER_LIST_CREATE:
                    loadFolders();
                    break;

                case MEDIA_LIST_INFO:
                    updateSelection();
                    break;
            }
        }
    }
}
