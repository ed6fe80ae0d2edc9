/*
 * Concrete Wi-Fi sound check: it sets the speaker image and amp state from the active device,
 * sends a test tone, and after 1.5 seconds restores the idle image and re-enables listening, with
 * images chosen by whether the device is in loop mode.
 */
package soundcheck;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public class WifiSoundCheck extends WifiSoundCheckBase {

    public WifiSoundCheck(SoundCheckView view) {
        this.view = view;
    }

    /**
     * Runs on the main thread 1.5 seconds after the tone request and restores the idle image for
     * the current loop mode before re-enabling listening.
     */
    private void refreshSoundCheckIcon(Long l) {
        soundState.setSpeakerImageResId(
                activeDevice.isLoopMode()
                        ? 2131165593
                        : 2131165583);
        markSoundCheckReady();
    }

    /**
     * Adds a BRAROLIN_LEVEL comparison to the base check; returns true at the first item whose
     * level differs from the device, e.g. a VOLUME item at 12 against device volume 15.
     */
    @Override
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
                case BRAROLIN_LEVEL:
                    if (item.getLevel() != activeDevice.brarolinLevel.getValue()) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void resumePlayback() {

    }

    @Override
    protected void refreshSoundCheckView() {
        soundState.setAmpOk(activeDevice.ampFine);
        // Brarolin connection state is hidden in loop mode.
        soundState.setVisibleBrarolinConnectionState(!activeDevice.isLoopMode());
        soundState.setSpeakerImageResId(
                this.activeDevice.isLoopMode()
                        ? 2131165593
                        : 2131165583);

        if (this.view != null) {
            view.refreshState();
        }
    }

    @Override
    protected void runSoundCheck() {
        if (!isConnected()) {
            return;
        }

        // Shows the playing image for the current mode before the tone request.
        soundState.setSpeakerImageResId(activeDevice.isLoopMode()
                ? 2131165599
                : 2131165584);
        view.refreshState();

        wifiService.sendTestTone(activeDevice);

        // Tracked in disposables, so unbindService clears it if the screen goes away within 1.5
        // seconds.
        disposables.add(Observable
                .timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshSoundCheckIcon));
    }

    @Override
    public void onCancel() {
        markSoundCheckReady();
    }
}
