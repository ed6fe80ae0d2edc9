/*
 * Connects a playback screen to a Bluetooth SPP soundbar: user actions become SppCommand requests
 * sent through the base binder's deviceService for the bound device, and incoming connection
 * messages either refresh the view or rebuild the player snapshot. One mutable PlayerUiData object
 * lives as long as the presenter; updatePlayerUiData2 rewrites its fields from the device and then
 * calls onPlayerDataChanged, and getPlayerState returns that same object. Each request method does
 * nothing until both deviceService and device are set. After release clears the view, onMessage
 * ignores every message.
 */
package app.player;

import android.content.Intent;

import app.audio2.ScreenId;
import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.RemoteKeyType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceStorageState;

import logging.Logger;

public class BluetoothPlaybackPresenter extends BaseDeviceBinder implements PlaybackControl {

    private PlaybackView view;
    /**
     * Rewritten in place by each update rather than replaced, so a caller holding the result of
     * getPlayerState sees later changes without asking again.
     */
    private PlayerUiData playbackState = new PlayerUiData();


    public BluetoothPlaybackPresenter(PlaybackView view) {
        this.view = view;
    }

    /**
     * Maps protocol repeat modes onto UI states one to one, with NONE and any unlisted value
     * becoming OFF; a null mode throws NullPointerException from the switch.
     */
    private PlayerUiData.RepeatState toRepeatMode(SppProtocolConstants.RepeatMode mode) {
        switch (mode) {
            case NONE:
                return PlayerUiData.RepeatState.OFF;
            case ONE:
                return PlayerUiData.RepeatState.ONE;
            case FOLDER:
                return PlayerUiData.RepeatState.FOLDER;
            case ALL:
                return PlayerUiData.RepeatState.ALL;
            default:
                return PlayerUiData.RepeatState.OFF;
        }
    }

    /**
     * Does nothing, and does not notify the view, while no device is bound.
     */
    private void updatePlayerUiData2() {
        Logger.log("updatePlayerUiData()");
        if (device != null) {
            playbackState.setTitle(device.getContentText());
            playbackState.setPlaying(device.isPlaying());
            playbackState.setPlayTime(device.getFileName());
            // The playlist shows only if all three hold: the source is USB_1 or USB_2, that
            // source's storage (looked up by its major command) is not UNMOUNTED, and the device
            // reports FILE_LIST support for it. For example, a mounted USB_2 without FILE_LIST
            // support hides the playlist.
            playbackState.setVisiblePlaylist(
                    (device.getInputSource() == SoundFunctionMapper.USB_1 ||
                            device.getInputSource() == SoundFunctionMapper.USB_2) &&
                            device.getStorageMount(device.getInputSource().getMajorCmd()) !=
                                    SppDeviceStorageState.SppStorageStatus.UNMOUNTED &&
                            device.hasSupport(device.getInputSource(), RemoteKeyType.FILE_LIST));
            playbackState.setVisibleSpotify(false);
            playbackState.setSupportRepeatShuffle(
                    device.hasSupport(device.getInputSource(), RemoteKeyType.REPEAT));
            // Enabling depends only on storage state, while support above depends on the REPEAT
            // key, so the two flags can differ; a non-USB source with REPEAT support is supported
            // and enabled unless its storage reads UNMOUNTED.
            playbackState.setEnableRepeatShuffle(
                    device.getStorageMount(device.getInputSource().getMajorCmd()) !=
                            SppDeviceStorageState.SppStorageStatus.UNMOUNTED);
            playbackState.setRepeatState(toRepeatMode(device.getSourceState()));
            playbackState.setShuffle(device.isAutoUpdate());

            // Called only after every field is written, so the view never reads a half-updated
            // snapshot.
            view.onPlayerDataChanged();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onPlayerUiRefresh() {
    }

    @Override
    public void requestPlayPause2() {
        Logger.log("requestPlayPause()");
        // The command is chosen from the device's last reported play state: PAUSE while playing,
        // PLAY otherwise.
        if (deviceService != null && device != null) {
            deviceService.requestMediaTrickPlay2(device, (
                    device.isPlaying() ?
                            SppCommand.PAUSE :
                            SppCommand.PLAY));
        }
    }

    @Override
    public void requestStartBackwardScan2() {
        Logger.log("requestStartBackwardScan()");
        // Starts a rewind that continues until requestEndBackwardScan2 sends END_REW.
        if (deviceService != null && device != null) {
            deviceService.requestMediaTrickPlay2(device,
                    SppCommand.BEGIN_REW);
        }
    }

    @Override
    public void requestForward2() {
        Logger.log("requestForward()");
        if (deviceService != null && device != null) {
            deviceService.requestMediaTrickPlay2(device, SppCommand.NEXT_TRACK);
        }
    }

    @Override
    public void toggleShuffleMode2() {
        Logger.log("toggleShuffleMode()");
        if (deviceService != null && device != null) {
            deviceService.requestToggleShuffleMode2(device);
        }
    }

    @Override
    public void startFolderBrowserActivity2() {
        Logger.log("startFolderBrowserActivity()");

        // Unlike the requests, this does not check deviceService or device; it relies only on the
        // base binder's context being set.
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type",
                ScreenId.USB_FOLDER_BT);
        context.startActivity(intent);
    }

    @Override
    public void onServiceConnected() {
        Logger.log("postProcessServiceConnected()");
        // Only USB sources keep the current player screen as it is
        if (device == null ||
                (device.getInputSource() != SoundFunctionMapper.USB_1 &&
                        device.getInputSource() != SoundFunctionMapper.USB_2)) {
            // A missing device also refreshes the screen, so it never stays on stale content.
            view.refresh();
        }
        // Runs whether or not the screen was refreshed, so USB sources still get current data.
        updatePlayerUiData2();
    }

    @Override
    public void nextRepeatMode2() {
        Logger.log("nextRepeatMode()");
        if (deviceService != null && device != null)
            deviceService.requestChangeNextRepeatMode2(device);
    }

    @Override
    public void requestBackward2() {
        Logger.log("requestBackward()");
        if (deviceService != null && device != null) {
            deviceService.requestMediaTrickPlay2(device, SppCommand.PREV_TRACK);
        }
    }

    @Override
    public void requestEndBackwardScan2() {
        Logger.log("requestEndBackwardScan()");
        if (deviceService != null && device != null) {
            deviceService.requestMediaTrickPlay2(device, SppCommand.END_REW);
        }
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        Logger.log("handleMessage() %s", message.type);
        // A null view, as after release, makes every message a no-op.
        if (view != null)
            switch (message.type) {
                case DEVICE_DISCONNECTED:
                    view.refresh();
                    break;
                case CURRENT_MODE:
                    // Unlike onServiceConnected, a null device here causes no refresh.
                    if (device != null &&
                            device.getInputSource() != SoundFunctionMapper.USB_1 &&
                            device.getInputSource() != SoundFunctionMapper.USB_2) {
                        view.refresh();
                    }
                    break;
                // These five types fall through to one snapshot rebuild.
                case STORAGE_STATE:
                case MEDIA_PLAY_INFO:
                case MEDIA_PLAY_STATE:
                case MEDIA_PLAY_TIME:
                case REPEAT_SHUFFLE_MODE:
                    updatePlayerUiData2();
                    break;
                // Any other message type is ignored.
                default:
                    break;
            }
    }

    @Override
    public PlayerUiData getPlayerState() {
        return playbackState;
    }

    @Override
    public void requestStartForwardScan2() {
        Logger.log("requestStartForwardScan()");
        if (deviceService != null && device != null) {
            // Starts a fast-forward that continues until requestEndForwardScan2 sends END_FF.
            deviceService.requestMediaTrickPlay2(device, SppCommand.BEGIN_FF);
        }
    }

    @Override
    public void requestEndForwardScan2() {
        Logger.log("requestEndForwardScan()");
        if (deviceService != null && device != null) {
            deviceService.requestMediaTrickPlay2(device, SppCommand.END_FF);
        }
    }

    @Override
    public void release() {
        // The base release runs first, then the view is dropped so later messages no longer reach
        // it.
        super.release();
        view = null;
    }
}
