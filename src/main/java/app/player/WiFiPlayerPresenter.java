/*
 * Connects a playback view to the active Wi-Fi speaker. When the service connects, it either
 * subscribes to play-info and function-view messages and fills the shared PlayerUiData, or asks
 * the view to refresh. Incoming responses are filtered to the active device's address, and each
 * one either refreshes the view or rebuilds the data. Control actions send play, thumbs and seek
 * commands through wifiService only while isConnected() holds. The single uiData instance is
 * changed in place, and the view reads it through getPlayerState after onPlayerDataChanged.
 */
package app.player;

import android.content.Context;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.PlayInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.StreamType;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.BaseWifiDeviceConnector;

import logging.Logger;

import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;

public class WiFiPlayerPresenter extends BaseWifiDeviceConnector implements PlaybackControl {
    /**
     * The same types are passed to openSockets on connect and to connectAllDevices on unbind.
     */
    private static final MessageType[] subscribedTypes = new MessageType[]{MessageType.PLAY_INFO, MessageType.FUNC_VIEW_INFO};
    /**
     * Updates overwrite fields rather than replace the object, so a reference returned by
     * getPlayerState stays current.
     */
    private final PlayerUiData uiData = new PlayerUiData();
    private PlaybackView listener;
    /**
     * Kept in a field so one listener object is handed over both when sockets open and when
     * unbinding.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (iSocketAddress, deviceResponse) -> WiFiPlayerPresenter.this.onDeviceResponse(iSocketAddress, deviceResponse);

    private void onDeviceResponse(InetSocketAddress server, WiFiDeviceResponse response) {
        // Drops the response when no view is attached, no device is active, or the sender's
        // address is not the active device's.
        if (listener != null && activeDevice != null && activeDevice.getAddress().equals(server)) {
            if (response instanceof PlayInfoResponse) {
                // A play-info response with a stream type makes the view refresh fully while
                // StreamType.fromStreamTypeIndex(getRetryLimit()) is DEFAULT.
                if (((PlayInfoResponse) response).getStreamType() != null && StreamType.fromStreamTypeIndex(activeDevice.getRetryLimit()) == StreamType.DEFAULT) {
                    listener.refresh();
                } else if ((!activeDevice.isWaiting() && !activeDevice.isTimestampWithin(600)) || ((PlayInfoResponse) response).getPosition() == null) {
                    updatePlayerUiData3();
                }
            } else if ((response instanceof FunctionViewInfoResponse) && activeDevice.currentFunction != WiFiFunction.WIFI) {
                listener.refresh();
            }
        }
    }


    private void updatePlayerUiData3() {
        Logger.debug("updatePlayerUiData()");
        if (activeDevice != null && listener != null) {
            // Title and artist come from the device when getLanguage or getSubtitleText is
            // non-blank; otherwise the title falls back to the stream type's title resource and
            // play/pause is disabled.
            if (!activeDevice.getLanguage().trim().isEmpty() || !TextUtils.isEmpty(activeDevice.getSubtitleText().trim())) {
                uiData.setTitle(activeDevice.trackTitle);
                uiData.setDescription(activeDevice.artist);
                uiData.setEnablePlayPause(true);
            } else {
                uiData.setTitle(context.getString(StreamType.fromStreamTypeIndex(activeDevice.getRetryLimit()).getTitleRes()));
                uiData.setDescription("");
                uiData.setEnablePlayPause(false);
            }
            // A playStatus of 0 counts as playing; requestPlayPause2 uses the same test to choose
            // its command.
            uiData.setPlaying(activeDevice.playStatus == 0);
            uiData.setVisiblePlaylist(false);
            uiData.setVisibleSpotify(activeDevice.isSecured());
            uiData.setVisibleTidal(StreamType.fromStreamTypeIndex(activeDevice.streamType) == StreamType.TIDAL);
            uiData.setVisibleAmazonAlexa(StreamType.fromStreamTypeIndex(activeDevice.streamType) == StreamType.ALEXA);
            uiData.setMspLogo(activeDevice.logoUrl);
            uiData.setMspLogoColor(activeDevice.logoType);
            uiData.setIconUrl(activeDevice.albumArt);
            uiData.setCurrentTime(activeDevice.getDepth());
            // Formatted from the value just stored, so the numeric time and its text stay in step.
            uiData.setPlayTime(DeviceTextUtils.formatDuration(uiData.getCurrentTime()));

            uiData.setThumbs_visible(activeDevice.thumbsChanged);
            uiData.setThumbs_down_selected(activeDevice.thumbsDownSelected);
            uiData.setThumbs_up_selected(activeDevice.thumbsUpSelected);

            uiData.setDuration(activeDevice.getSourceIndex());

            // A new listener is installed on each update; its callbacks read activeDevice when
            // they run, not when the listener was created.
            uiData.setSeekBarChangeListener(new PlayerUiData.SeekBarChangeListener() {
                @Override
                public void onSeekStart() {
                    if (WiFiPlayerPresenter.this.isConnected()) {
                        // Marking the device as waiting stops play-info responses that carry a
                        // position from rebuilding the data while the user drags.
                        activeDevice.setWaiting(true);
                    }
                }

                @Override
                public void onSeekMove(final int position) {
                    if (WiFiPlayerPresenter.this.isConnected()) {
                        if (!activeDevice.isTimestampWithin(150)) {
                            // Seek right away unless the device was active within the last 150 ms.
                            seekRequest2(position, true);
                        } else {
                            // Otherwise check again once after 150 ms.
                            final Timer timer = new Timer();
                            // Each deferred check gets its own Timer, which cancels itself after
                            // one run so its thread ends. The position is dropped if the device
                            // timestamp was refreshed again within 150 ms, for example by a seek
                            // sent meanwhile.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    if (!activeDevice.isTimestampWithin(150)) {
                                        seekRequest2(position, true);
                                    }
                                }
                            }, 150);
                        }
                    }
                }

                @Override
                public void onSeekStop(int position) {
                    if (WiFiPlayerPresenter.this.isConnected()) {
                        // Waiting is cleared before the final seek, which is sent with flag false,
                        // unlike the move updates.
                        activeDevice.setWaiting(false);
                        seekRequest2(position, false);
                    }
                }
            });

            // The view is notified only after every field and the seek listener are set.
            listener.onPlayerDataChanged();
        }
    }

    @Override
    public void requestForward2() {
        Logger.debug("requestForward()");
        if (this.isConnected()) {
            // Sends play-control code 5; the backward request sends 3. Nothing is sent while
            // disconnected.
            wifiService.setPlayControl(activeDevice, 5);
        }
    }

    @Override
    public void requestBackward2() {
        Logger.debug("requestBackward()");
        if (this.isConnected()) {
            wifiService.setPlayControl(activeDevice, 3);
        }
    }

    @Override
    public void requestPlayPause2() {
        Logger.debug("requestPlayPause()");
        if (this.isConnected()) {
            // Sends 1 when the last reported playStatus is 0 and 0 otherwise, so the command flips
            // the current state.
            wifiService.setPlayControl(activeDevice, activeDevice.playStatus == 0 ? 1 : 0);
        }
    }

    @Override
    public void requestStartForwardScan2() {

    }

    @Override
    public void requestStartBackwardScan2() {

    }

    @Override
    public void requestEndForwardScan2() {

    }

    @Override
    public void requestEndBackwardScan2() {

    }

    @Override
    public void toggleShuffleMode2() {

    }

    @Override
    public void nextRepeatMode2() {

    }

    @Override
    public void startFolderBrowserActivity2() {

    }

    @Override
    public void onConnected() {
        Logger.debug("toggleThumbsDown()");
        if (this.isConnected()) {
            // Sends setThumbsDown with the inverse of isAwaitingReply, then notifies the view
            // whether or not a request went out.
            this.wifiService.setThumbsDown(this.activeDevice, !this.activeDevice.isAwaitingReply());
            Logger.info("toggleThumbsDown() request successfully sent!");
        } else {
            Logger.info("toggleThumbsDown() available() has failed!");
        }
        this.listener.onPlayerDataChanged();
    }

    @Override
    public void onDisconnected() {
        Logger.debug("toggleThumbsUp()");
        if (this.isConnected()) {
            // Sends setThumbsUp with the inverse of isBusy, then notifies the view whether or not
            // a request went out.
            this.wifiService.setThumbsUp(this.activeDevice, !this.activeDevice.isBusy());
            Logger.info("toggleThumbsUp() request successfully sent!");
        } else {
            Logger.info("toggleThumbsUp() available() has failed!");
        }
        this.listener.onPlayerDataChanged();
    }

    @Override
    public PlayerUiData getPlayerState() {
        // Returns the shared instance, not a copy.
        return uiData;
    }

    @Override
    public void onPlayerUiRefresh() {
        Logger.debug("startSpotify()");
        // Opens an app, or its store page, identified by a string resource.
        SetupDialogUtils.launchAppOrMarket(context, context.getString(2131755731));
    }

    @Override
    public void unbindService(Context activity) {
        if (wifiService != null) {
            // Uses the same types and listener as openSockets, and runs before the base class
            // unbinds while wifiService is still available.
            this.wifiService.connectAllDevices(subscribedTypes, responseListener);
        }
        super.unbindService(activity);
    }

    @Override
    public void onServiceConnected() {
        Logger.debug("postProcessServiceConnected()");
        // Subscribes only when the device's function is WIFI and its stream type index differs
        // from DEFAULT's; any other state asks the view to refresh.
        if (activeDevice.currentFunction == WiFiFunction.WIFI && activeDevice.streamType != StreamType.DEFAULT.getStreamTypeIndex()) {
            if (wifiService != null) {
                this.wifiService.openSockets(subscribedTypes, responseListener);
            }

            // Fills the data at once instead of waiting for the first play-info response.
            updatePlayerUiData3();
        } else if (this.listener != null) {
            this.listener.refresh();
        }
    }

    public WiFiPlayerPresenter(PlaybackView listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        super.release();
        // With the view cleared, onDeviceResponse and updatePlayerUiData3 do nothing from then on.
        listener = null;
    }

    public void seekRequest2(int position, boolean flag) {
        Logger.debug("seekRequest()");
        if (this.isConnected()) {
            // Position and timestamp are stored before the command is sent, so the
            // isTimestampWithin checks in onSeekMove and onDeviceResponse already see this seek.
            this.activeDevice.position = position;
            this.activeDevice.updateTimestampValue();
            this.wifiService.setPlayPosition(this.activeDevice, position);

        }
    }

}
