/*
 * Drives the sound effect screen for a connected device. Once the service connects, it builds the
 * effect rows from the device's sound options. Where tone control is supported, it also builds
 * treble and bass sliders from the device's settings, and it keeps both in step with device
 * messages. A row click sends a sound effect change. A slider drag sends band values, each only
 * when it differs from the value last sent. Both lists are shared by reference with the adapters,
 * so every change is followed by a view refresh. A 500 ms timer clears the lip sync flag after
 * each drag ends.
 */
package app.soundeffect;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceSoundEffectInfo;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSurroundMode;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.audio2.SoundMode;
import app.device3.BaseDeviceBinder;
import eventlog.EventLogger;
import eventlog.EventName;
import home.PreferenceStore;
import logging.Logger;
import app.soundbar.spp.ConnectionMessage;
import stateinfo.StateManager;
import app.tortavan.TortaVanInfo;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class DeviceSoundEffectPresenter extends BaseDeviceBinder implements SoundEffectPresenter {

    /**
     * release() clears this, and onMessage ignores messages once it is null.
     */
    private SoundEffectView view;
    /**
     * Each selection update sets this when the row already marked selected still matches the
     * device's current effect.
     */
    private boolean alreadySelected = false;
    /**
     * The adapter reads this list directly on every bind, so it is rebuilt in place rather than
     * replaced.
     */
    private final List<DeviceSoundEffectInfo> soundEffectInfos = new ArrayList<>();
    private final List<TortaVanInfo> toneControls = new ArrayList<>();
    /**
     * The pending one-shot tick that clears the lip sync flag. At most one is pending, because
     * each start cancels the previous one.
     */
    private Disposable progressTimer;

    public DeviceSoundEffectPresenter(final SoundEffectView view) {
        this.view = view;
    }

    /**
     * Cancels any pending tick, then schedules a single tick after 500 ms. Registering it in
     * disposables lets the shared container cancel it along with the presenter's other
     * subscriptions.
     */
    private void startProgressTimer() {
        Logger.debug("runProgressStopTrackingProcessTimer()");

        stopProgressTimer();
        progressTimer = Observable
                .timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onProgressTimerTick);
        disposables.add(progressTimer);
    }

    /**
     * CompositeDisposable.remove also disposes the timer, so the pending tick never runs. A timer
     * that has already fired or been disposed is left alone.
     */
    private void stopProgressTimer() {
        Logger.debug("stopProgressStopTrackingProcessTimer()");

        if (progressTimer != null && !progressTimer.isDisposed()) {
            disposables.remove(progressTimer);
        }
    }

    /**
     * Marks as selected each row whose mode equals the device's current sound option mapped
     * through PreferenceStore, then redraws the list. Example: MUSIC was selected and the device
     * now reports MOVIE, so alreadySelected stays false and, when a message is requested, the
     * snackbar shows. If the device still reports MUSIC, only a log line is written.
     */
    private void updateSoundEffectInfo2(final boolean isMessageRequested) {
        Logger.debug("updateSoundEffectInfo()");
        // Reset on each call, so a result from an earlier update never carries into this one.
        alreadySelected = false;
        for (final DeviceSoundEffectInfo soundEffectInfo : soundEffectInfos) {
            if (soundEffectInfo.isSelected() &&
                    PreferenceStore.valueOf(device.getSoundOptionType()) == soundEffectInfo.getSoundEffect()) {
                alreadySelected = true;
            }
            soundEffectInfo.setSelected(PreferenceStore.valueOf(device.getSoundOptionType()) == soundEffectInfo.getSoundEffect());
        }
        if (isMessageRequested && !alreadySelected) {
            view.showMessage();
        } else if (isMessageRequested && alreadySelected) {
            Logger.info("  duplicate message... resetting isAlreadySelected to false");
        }
        view.refreshView();
    }

    /**
     * Rebuilds the rows from the device's sound options and skips any option that PreferenceStore
     * cannot map to a mode. With no device, the list is left empty and the view is not refreshed.
     */
    private void createSoundEffectInfoList2() {
        Logger.debug("createSoundEffectInfoList()");
        soundEffectInfos.clear();
        if (device != null) {
            for (int i = 0; i < device.getSoundOptionCount(); i++) {
                final SoundMode soundEffect = PreferenceStore.valueOf(device.getSoundOption(i).getSoundEffect());
                if (soundEffect != null) {
                    final DeviceSoundEffectInfo soundEffectInfo;
                    // With sleep enabled, every row keeps its device order and its own enabled
                    // flag.
                    if (device.isSleepEnabled()) {
                        soundEffectInfo = buildSoundEffectInfo(soundEffect, this::requestChangeSoundEffect3, device.isSoundOptionEnabled(device.getSoundOption(i).getSoundEffect()));
                        soundEffectInfos.add(soundEffectInfo);
                    } else {
                        switch (device.getSoundOption(i).getSoundEffect()) {
                            // These three modes go to the front and use the device-wide enabled
                            // flag. Inserting at index 0 reverses their order, so options
                            // [STANDARD, ASC_81, MUSIC, AI_SOUND_PRO] give rows [AI_SOUND_PRO,
                            // ASC_81, STANDARD, MUSIC].
                            case ASC_81:
                            case ASC_82:
                            case AI_SOUND_PRO:
                                soundEffectInfo = buildSoundEffectInfo(soundEffect, this::requestChangeSoundEffect3, device.hasEnabledEffect());
                                soundEffectInfos.add(0, soundEffectInfo);
                                break;
                            default:
                                soundEffectInfo = buildSoundEffectInfo(soundEffect, this::requestChangeSoundEffect3, device.isSoundOptionEnabled(device.getSoundOption(i).getSoundEffect()));
                                soundEffectInfos.add(soundEffectInfo);
                                break;
                        }
                    }
                }
            }
            // Marks the current effect without a message; this also refreshes the view.
            updateSoundEffectInfo2(false);
        }
    }

    /**
     * Builds the treble row, then the bass row, with ranges taken from the device in dB, then
     * fills in current values. No mid row is built here.
     */
    private void createTortaVanList2() {
        Logger.debug("createTortaVanList()");
        toneControls.clear();
        if (device != null) {
            toneControls.add(buildTortaVan(EqBand.TREBLE, device.getTrebleSetting().getMinValue(), device.getTrebleSetting().getMaxValue(), LevelItem.LevelUnit.dB));
            toneControls.add(buildTortaVan(EqBand.BASS, device.getBassSetting().getMinValue(), device.getBassSetting().getMaxValue(), LevelItem.LevelUnit.dB));
            updateTortaVanValue2();
        }
    }

    /**
     * Runs 500 ms after a drag ends, unless a new drag cancels it first.
     */
    private void onProgressTimerTick(final Long time) {
        device.setLipSyncActive(false);
    }

    /**
     * Flags the device as being edited and cancels a pending lip sync reset, so the reset cannot
     * fire during the new drag.
     */
    @Override
    public void onStartTrackingTouch() {
        if (device != null) {
            device.setEqEnabled(true);
            device.setLipSyncActive(false);
            stopProgressTimer();
        }
    }

    @Override
    public void onStopTrackingTouch(final LevelItem<EqBand> item, final int value) {
        // A stored value of 0xFF means no value was sent during the drag, so the band's current
        // value is used instead. Each band falls back on its own. Example: bass last sent 4 and
        // treble stored 0xFF with value -2, so the request sends bass 4 and treble -2.
        if (deviceService != null && device != null) {
            device.setEqEnabled(false);
            // With HDMI CEC on, the request carries bass, mid and treble together; otherwise it
            // carries only bass and treble.
            if (device.isHdmiCecOn()) {
                deviceService.requestChangeTortaVan3Band(device,
                        device.getBassSetting().getBeforeSendValueData() != 0xFF ? device.getBassSetting().getBeforeSendValueData() : device.getBassSetting().getValue(),
                        device.getMidSetting().getBeforeSendValueData() != 0xFF ? device.getMidSetting().getBeforeSendValueData() : device.getMidSetting().getValue(),
                        device.getTrebleSetting().getBeforeSendValueData() != 0xFF ? device.getTrebleSetting().getBeforeSendValueData() : device.getTrebleSetting().getValue());
            } else {
                deviceService.requestChangeTortaVan2(device,
                        device.getBassSetting().getBeforeSendValueData() != 0xFF ? device.getBassSetting().getBeforeSendValueData() : device.getBassSetting().getValue(),
                        device.getTrebleSetting().getBeforeSendValueData() != 0xFF ? device.getTrebleSetting().getBeforeSendValueData() : device.getTrebleSetting().getValue());
            }
            // Lip sync stays active until the timer clears it 500 ms later.
            device.setLipSyncActive(true);

            startProgressTimer();
        }
    }

    /**
     * Sends each new slider value as the drag moves and skips repeats. The value is stored as the
     * band's last sent value before sending, and the other bands use their current device values.
     * Example: bass moves 2, 2, 3, which sends 2 and then 3.
     */
    @Override
    public void onProgressChanged(final LevelItem<EqBand> levelItem, final int i) {
        Logger.debug("progressChanged()");

        if (deviceService != null && device != null) {
            if (device.isHdmiCecOn()) {
                switch (levelItem.getType()) {
                    case BASS:
                        if (i != device.getBassSetting().getBeforeSendValueData()) {
                            device.getBassSetting().setBeforeSendValueData(i);
                            deviceService.requestChangeTortaVan3Band(device,
                                    i,
                                    device.getMidSetting().getValue(),
                                    device.getTrebleSetting().getValue());
                        }
                        break;
                    case MID:
                        if (i != device.getMidSetting().getBeforeSendValueData()) {
                            device.getMidSetting().setBeforeSendValueData(i);
                            deviceService.requestChangeTortaVan3Band(device,
                                    device.getBassSetting().getValue(),
                                    i,
                                    device.getTrebleSetting().getValue());
                        }
                        break;
                    case TREBLE:
                        if (i != device.getTrebleSetting().getBeforeSendValueData()) {
                            device.getTrebleSetting().setBeforeSendValueData(i);
                            deviceService.requestChangeTortaVan3Band(device,
                                    device.getBassSetting().getValue(),
                                    device.getMidSetting().getValue(),
                                    i);
                        }
                        break;
                }
            } else {
                // In two-band mode only bass and treble have cases, so a mid item sends nothing.
                switch (levelItem.getType()) {
                    case BASS:
                        if (i != device.getBassSetting().getBeforeSendValueData()) {
                            device.getBassSetting().setBeforeSendValueData(i);
                            deviceService.requestChangeTortaVan2(device,
                                    i,
                                    device.getTrebleSetting().getValue());
                        }
                        break;
                    case TREBLE:
                        if (i != device.getTrebleSetting().getBeforeSendValueData()) {
                            device.getTrebleSetting().setBeforeSendValueData(i);
                            deviceService.requestChangeTortaVan2(device,
                                    device.getBassSetting().getValue(),
                                    i);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Requires the tone control feature and no level feature; returns false with no device.
     */
    @Override
    public boolean isTortaVanSupported() {
        Logger.debug("isSupportTortaVan()");

        return device != null && device.hasFeature(FeatureSupport.TONE_CONTROL) && !device.hasLevelFeature();
    }

    @Override
    public List<DeviceSoundEffectInfo> getSoundEffectInfos() {
        return soundEffectInfos;
    }

    /**
     * True when any row has its Meridian flag set; false for an empty list.
     */
    @Override
    public boolean isMeridianSupported() {
        Logger.debug("isSupportMeridian()");
        boolean value = false;
        for (final DeviceSoundEffectInfo soundEffectInfo : soundEffectInfos) {
            if (soundEffectInfo.isMeridian()) {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Drops the view after the base release, so later messages skip their view callbacks.
     */
    @Override
    public void release() {
        super.release();
        this.view = null;
    }

    /**
     * Exposed so that tone slider view holders can add their subscriptions to the presenter's
     * container.
     */
    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Copies the device's treble and bass values into the matching slider items. It then tells the
     * view whether tone editing is allowed, which is false only while the audio mode is TV sound
     * share. Does nothing without a device.
     */
    @Override
    public void updateTortaVanValue2() {
        Logger.debug("updateTortaVanValue()");
        if (device != null) {
            for (final TortaVanInfo tortaVanInfo : toneControls) {
                switch (tortaVanInfo.getLevelItem().getType()) {
                    case TREBLE:
                        tortaVanInfo.getLevelItem().setValue(device.getTrebleSetting().getValue());
                        break;
                    case BASS:
                        tortaVanInfo.getLevelItem().setValue(device.getBassSetting().getValue());
                        break;
                }
            }
            view.updateTortaVanView2(device.getAudioMode() != SppSurroundMode.TV_SOUND_SHARE);
        }
    }

    @Override
    public List<TortaVanInfo> getToneControls() {
        return toneControls;
    }

    /**
     * Delegates to the factory, which builds the row through createSoundEffectInfo and stores
     * isEnabled as the row's Meridian flag.
     */
    public DeviceSoundEffectInfo buildSoundEffectInfo(final SoundMode soundEffect,
                                                      final DeviceSoundEffectInfo.SoundEffectClickListener clickListener,
                                                      final boolean isEnabled) {
        return SoundEffectFactory.createSoundEffectInfo(this, soundEffect, clickListener, isEnabled);
    }

    /**
     * Builds the rows, and the sliders only when tone control is supported. With no device, the
     * view's refresh finishes the activity in SoundEffectFragment.
     */
    @Override
    public void onServiceConnected() {
        Logger.debug("postProcessServiceConnected()");

        if (device != null) {
            createSoundEffectInfoList2();
            if (isTortaVanSupported()) {
                createTortaVanList2();
            }
        } else {
            view.refresh();
        }
    }

    /**
     * Slider rows built here call back into this presenter's drag handlers.
     */
    public TortaVanInfo buildTortaVan(final EqBand type,
                                            final int min,
                                            final int max,
                                            final LevelItem.LevelUnit unit) {
        return SoundEffectFactory.createTortaVan(this, type, min, max, unit);
    }

    /**
     * Ignored once the view is released. A disconnect closes the screen, and a create message
     * rebuilds the rows. An effect or night time change updates the selection with a message only
     * when the audio mode is OFF and remote is not enabled; otherwise the screen closes. A tone
     * control change reloads the slider values.
     */
    @Override
    public void onMessage(final ConnectionMessage message) {
        Logger.debug("handleMessage()");
        if (view != null) {
            switch (message.type) {
                case DEVICE_DISCONNECTED:
                    view.refresh();
                    break;
                case SOUND_EFFECT_CREATE:
                    createSoundEffectInfoList2();
                    break;
                case SOUND_EFFECT:
                case NIGHT_TIME:
                    if (device != null) {
                        if (device.getAudioMode() == SppSurroundMode.OFF &&
                                !device.isRemoteEnabled()) {
                            updateSoundEffectInfo2(true);
                        } else {
                            view.refresh();
                        }
                    }
                    break;
                case TONE_CONTROL:
                    updateTortaVanValue2();
                    break;
            }
        }
    }

    /**
     * Builds a base row holding only its mode; the factory adds the listener and flags.
     */
    @Override
    public DeviceSoundEffectInfo createSoundEffectInfo(final SoundMode soundEffect) {
        return SoundEffectFactory.createBasicSoundEffectInfo(this, soundEffect);
    }

    /**
     * Sends the clicked mode to the device; a mode with no SPP mapping sends nothing. A REQ_EQ
     * event with the SPP index is logged only when StateManager holds a state.
     */
    public void requestChangeSoundEffect3(final SoundMode soundMode) {
        Logger.debug("requestChangeSoundEffect()");
        final SppDeviceSoundEffectInfo.SppSoundEffect sppSoundEffect = PreferenceStore.toSppSoundEffect(soundMode);

        if (sppSoundEffect != null) {

            if (StateManager.INSTANCE.getState() != null)
                EventLogger.INSTANCE.addEventWithParameter(context, EventName.REQ_EQ, Integer.toString(sppSoundEffect.getIndex()));

            deviceService.requestChangeSoundEffect2(device, sppSoundEffect);
        }

    }
}
