/*
 * Runs the Wi-Fi side of a sound check against one active device over diagnostic sockets.
 * onServiceConnected opens the DIAG_INFO socket with responseCallback; a listen request disables
 * listening, starts a 5-second timer that re-enables it, and asks for diag info. DiagInfoResponse
 * replies from the active device's address either refresh the view and then start the check or
 * show options, or pass a started channel to applySoundCheckInfo. Subclasses supply runSoundCheck
 * and refreshSoundCheckView and share soundState and view.
 */
package soundcheck;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.DiagInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundCheckChannel;

import app.audio2.ScreenId;
import app.device3.BaseWifiDeviceConnector;
import app.device3.DeviceRefreshListener;
import logging.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public abstract class WifiSoundCheckBase extends BaseWifiDeviceConnector implements SoundCheckPresenter {
    public enum WifiPlayState {
        READY,
        PLAYING_MAIN,
        PLAYING_BRAROLIN,
        PLAYING_REAR,
    }

    /**
     * Passed both when opening sockets and in connectAllDevices.
     */
    protected static final MessageType[] diagCommands = new MessageType[]{MessageType.DIAG_INFO};

    /**
     * Held in a field so the same listener instance goes to openSockets and connectAllDevices.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseCallback = (inetSocketAddress, wiFiDeviceResponse) -> onDeviceResponse(inetSocketAddress, wiFiDeviceResponse);
    private Disposable enableTimer;

    protected final SoundCheckUiData soundState = new SoundCheckUiData();
    protected SoundCheckView view;
    protected SpeakerPosition listenMode = SpeakerPosition.MAIN;

    protected WifiPlayState playState = WifiPlayState.READY;

    /**
     * With no setting items listening is simply re-enabled; if any item differs from the device
     * the options are shown, otherwise the test sound runs straight away.
     */
    private void startSoundCheckOrSync() {
        if (activeDevice.soundCheckItems.isEmpty()) {
            markSoundCheckReady();
            return;
        }

        if (hasSettingsChanged()) {
            markSoundCheckReady();
            this.view.showOptions(activeDevice.soundCheckItems);
        } else {
            runSoundCheck();
        }
    }

    private void onDeviceResponse(InetSocketAddress inetSocketAddress, WiFiDeviceResponse wiFiDeviceResponse) {
        // Drops replies after release, with no active device, from another address, or of any type
        // other than DiagInfoResponse.
        if (this.view == null || this.activeDevice == null || !this.activeDevice.getAddress().equals(inetSocketAddress) || !(wiFiDeviceResponse instanceof DiagInfoResponse)) {
            return;
        }

        Logger.info("  onMessageReceived() DiagInfoResponse");
        // A reply whose cmd contains get refreshes the view and starts the check or shows options;
        // other replies only update rear or brarolin state and report a started channel.
        if (TextUtils.isEmpty(wiFiDeviceResponse.cmd) || !wiFiDeviceResponse.cmd.contains("get")) {
            DiagInfoResponse diagInfoResponse = (DiagInfoResponse) wiFiDeviceResponse;

            if (diagInfoResponse.isRearConnected() != null ||
                    diagInfoResponse.isBrarolinConnected() != null) {
                refreshSoundCheckView();
            }

            // A started channel stops the 5-second timer, so listening stays disabled until
            // markSoundCheckReady runs.
            if (diagInfoResponse.getStartSoundCheck() != null) {
                stopEnableButtonTimer2();
                applySoundCheckInfo(SoundCheckChannel.fromSoundCheckIndex(diagInfoResponse.getStartSoundCheck()));
            }
        } else {
            refreshSoundCheckView();
            startSoundCheckOrSync();
        }
    }

    /**
     * Fires 5 seconds after a request unless a started-channel reply stopped it, re-enabling
     * listening.
     */
    private void onEnableTimeout(Long l) {
        markSoundCheckReady();
    }

    /**
     * Restarts the timer rather than adding a second one.
     */
    private void startEnableButtonTimer() {
        Logger.debug("runEnableButtonTimer()");
        stopEnableButtonTimer2();

        enableTimer = Observable
                .timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEnableTimeout);
        disposables.add(enableTimer);
    }

    private void stopEnableButtonTimer2() {
        Logger.debug("stopEnableButtonTimer()");

        if (enableTimer == null || enableTimer.isDisposed()) {
            return;
        }
        disposables.remove(enableTimer);
    }

    @Override
    public void requestListeningSound(SpeakerPosition listenMode) {
        if (!isConnected()) {
            return;
        }

        this.listenMode = listenMode;
        beginSoundCheck();
        wifiService.requestDiagInfo(activeDevice);
    }

    @Override
    protected void onNoDeviceFound() {
        // The view must implement DeviceRefreshListener; after release it is null and nothing is
        // refreshed.
        DeviceRefreshListener deviceRefreshListener = (DeviceRefreshListener) this.view;
        if (deviceRefreshListener != null) {
            deviceRefreshListener.refresh();
        }
    }

    protected abstract void runSoundCheck();

    /**
     * Hook for a channel the device reports as started; empty here.
     */
    protected void applySoundCheckInfo(SoundCheckChannel info) {

    }

    protected abstract void refreshSoundCheckView();

    protected void beginSoundCheck() {
        startEnableButtonTimer();

        soundState.setEnableListeningSound(false);
        view.refreshState();
    }

    protected void markSoundCheckReady() {
        soundState.setEnableListeningSound(true);
        view.refreshState();
    }

    /**
     * Compares FUNCTION, VOLUME and MUTE items with the device, MUTE storing 1 for muted and 0
     * otherwise; an empty list returns false.
     */
    public boolean hasSettingsChanged() {
        for (SoundCheckItem item : activeDevice.soundCheckItems) {
            switch (item.getType()) {
                case FUNCTION:
                    if (item.getLevel() != activeDevice.currentFunction.getFunctionIndex()) {
                        return true;
                    }
                    break;
                case VOLUME:
                    if (item.getLevel() != activeDevice.volume) {
                        return true;
                    }
                    break;
                case MUTE:
                    if (item.getLevel() != (activeDevice.muted ? 1 : 0)) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void setChannel(SpeakerPosition listenMode) {
        this.requestListeningSound(listenMode);
    }

    @Override
    public void openBrarolinConnectionGuide(final int brarolinType) {
        Intent intent = new Intent(context, NormalFragmentActivity.class);
        intent.putExtra("base_normal_fragment_type", ScreenId.BRAROLIN_CONNECTION_GUIDE_WIFI);
        intent.putExtra("key_brarolin_type", brarolinType);
        context.startActivity(intent);
    }

    @Override
    public void release() {
        // Cleared before the base release, so responses arriving during teardown are dropped.
        view = null;
        super.release();
    }

    @Override
    public SoundCheckUiData getState() {
        return this.soundState;
    }

    @Override
    public void onConfirm() {
        if (!isConnected()) {
            return;
        }

        beginSoundCheck();
        wifiService.requestDiagInfoData(activeDevice);

        runSoundCheck();
    }

    @Override
    public void onServiceConnected() {
        wifiService.openSockets(diagCommands, responseCallback);
        refreshSoundCheckView();
    }

    @Override
    public void startVolumeCheck() {
        // no op
    }

    @Override
    public void stopPlayback() {
        // no op
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.connectAllDevices(diagCommands, responseCallback);
        }
        disposables.clear();

        super.unbindService(context);
    }
}
