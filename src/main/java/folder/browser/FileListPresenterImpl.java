/*
 * Loads the files of one device folder, tracks which file is playing and sends play requests. When
 * the service connects, it asks the service for the folder's file list. If no request goes out, it
 * builds the rows from the device's current data at once; otherwise it waits for the file list
 * message. Each rebuild replaces the shared files list that the adapter reads, then marks the
 * playing row and asks the view to redraw.
 */
package folder.browser;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommandGroup;

import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;

import java.util.ArrayList;
import java.util.List;

public class FileListPresenterImpl extends BaseDeviceBinder implements FileListPresenter {
    private int index;
    private FileListView view;
    private List<DeviceFileInfo> files = new ArrayList<>();

    public FileListPresenterImpl(FileListView view, int index) {
        this.view = view;
        this.index = index;
    }

    /**
     * Does nothing without a device, and a missing folder closes the screen. Null children are
     * skipped, so a folder with 5 children, one of them null, yields 4 rows.
     */
    private void loadFiles() {
        if (device != null) {
            SppCommandGroup folder = device.getDeviceFolder(index);
            if (folder != null) {
                // the list is rebuilt from the folder's current entries
                files.clear();
                for (int i = 0; i < folder.getChildCount(); i++) {
                    if (folder.getChild(i) != null) {
                        DeviceFileInfo file = new DeviceFileInfo(folder.getChild(i).getIndex(),
                                folder.getChild(i).getName());
                        file.setClickListener(fileIndex -> playFile(fileIndex));
                        files.add(file);
                    }
                }
                refreshPlaying();
                view.refresh3();
            } else {
                view.refresh();
            }
        }
    }

    /**
     * Returns the service's answer. False, which includes the case where the service is not bound,
     * means no list will arrive, and the caller builds rows from what the device already holds.
     */
    private boolean tryLoadFiles() {
        if (deviceService != null && device != null) {
            return deviceService.requestFileListInFolder2(device, index);
        }
        return false;
    }

    private void playFile(int fileIndex) {
        if (deviceService != null && device != null) {
            deviceService.requestMediaPlay(device, fileIndex);
        }
    }

    private void refreshPlaying() {
        if (device != null) {
            for (DeviceFileInfo file : files) {
                // Rows whose file index equals the device's pending folder value are marked; with
                // value 4, the file with index 4 is marked and all others are cleared.
                file.setPlaying(file.getIndex() == device.getPendingFolder());
            }
            view.refresh3();
        }
    }

    @Override
    public List<DeviceFileInfo> getFiles() {
        return files;
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }

    @Override
    public String getTitle() {
        if (device != null) {
            SppCommandGroup folder = device.getDeviceFolder(index);
            return folder != null ? folder.getName() : "";
        }
        return "";
    }

    @Override
    public void onServiceConnected() {
        if (device == null) {
            view.refresh();
        }
        if (!tryLoadFiles()) {
            loadFiles();
        }
        if (view != null) view.refresh3();
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        // Messages that arrive after release are ignored, because release clears the view.
        if (view != null) {
            switch (message.type) {
                case DEVICE_DISCONNECTED:
                case CURRENT_MODE:
                    view.refresh();
                    break;

                case STORAGE_STATE:
                case MEDIA_FILE_LIST_IN_FOLDER_CREATE:
                    loadFiles();
                    break;

                case MEDIA_LIST_INFO:
                    view.refresh3();
                    break;

                case MEDIA_PLAY_INFO:
                    refreshPlaying();
                    break;
            }
        }
    }
}
