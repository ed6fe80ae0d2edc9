/*
 * Keeps a list of selectable sound effects for the active Wi-Fi device and tracks which one the
 * device currently uses. On service connection it opens the EQ and setting sockets, then builds
 * the list from the cached eqList or requests it. Replies arrive through responseListener into
 * onDeviceResponse, which rebuilds the list or updates the selection. Selecting an item maps its
 * SoundMode to a device SoundEffect and sends that effect's index with setEq. The view is told
 * through refresh, refreshView and showMessage, and release nulls the callback so later responses
 * are dropped.
 */
package app.soundeffect;

import android.content.Context;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.audio2.SoundMode;
import app.device3.BaseWifiDeviceConnector;
import app.tortavan.TortaVanInfo;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import logging.Logger;

/**
 * Presenter for the Wi-Fi sound effect list. The list is built from activeDevice.eqList, and the
 * selected item follows activeDevice.getCurrentEq().
 */
public class SoundEffectController extends BaseWifiDeviceConnector implements SoundEffectPresenter {

    /**
     * The same two types are opened on connection and handed to connectAllDevices on unbind.
     */
    private static final MessageType[] SOCKET_TYPES = new MessageType[]{
            MessageType.EQ_VIEW_INFO,
            MessageType.SETTING_VIEW_INFO
    };
    private SoundEffectView callback;
    /**
     * Returned directly by getSoundEffectInfos, so the view sees a rebuild through the same list
     * object.
     */
    private final List<DeviceSoundEffectInfo> soundEffectInfos = new ArrayList<>();
    private final List<TortaVanInfo> effectItems = new ArrayList<>();
    /**
     * Reset on every selection update; updateSoundEffectInfo decides when it ends true.
     */
    private boolean hasSelectedEffect = false;
    /**
     * Held in a field so the same listener instance is passed both to openSockets and to
     * connectAllDevices.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (address, response) -> SoundEffectController.this.onDeviceResponse(address, response);

    public SoundEffectController(SoundEffectView callback) {
        this.callback = callback;
    }

    @Override
    protected void onNoDeviceFound() {
        callback.refresh();
    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onProgressChanged(LevelItem<EqBand> levelItem, int progress) {

    }

    @Override
    public boolean isTortaVanSupported() {
        return false;
    }

    @Override
    public void onStopTrackingTouch(LevelItem<EqBand> levelItem, int progress) {

    }

    @Override
    public DeviceSoundEffectInfo createSoundEffectInfo(SoundMode soundMode) {
        return SoundEffectFactory.createBasicSoundEffectInfo(this, soundMode);
    }

    public DeviceSoundEffectInfo createSoundEffectItem(SoundMode soundMode, DeviceSoundEffectInfo.SoundEffectClickListener changeEffectListener, boolean enable) {
        return SoundEffectFactory.createSoundEffectInfo(this, soundMode, changeEffectListener, enable);
    }

    public void requestSoundEffect(SoundMode soundMode) {
        Logger.log("requestChangeSoundEffect()");
        // A mode with no device equivalent maps to null, and then nothing is sent.
        SoundEffect effect = toDeviceEffect(soundMode);
        if (effect != null) {
            wifiService.setEq(activeDevice, effect.getIndex());
        }
    }

    /**
     * Maps each SoundMode to the SoundEffect of the same name, except that USER_EQ becomes USEREQ.
     * Any other mode yields null.
     */
    private SoundEffect toDeviceEffect(SoundMode soundMode) {
        switch (soundMode) {
            case AI_SOUND_PRO:
                return SoundEffect.AI_SOUND_PRO;
            case STANDARD:
                return SoundEffect.STANDARD;
            case MUSIC:
                return SoundEffect.MUSIC;
            case CINEMA:
                return SoundEffect.CINEMA;
            case MOVIE:
                return SoundEffect.MOVIE;
            case GAME:
                return SoundEffect.GAME;
            case SPORTS:
                return SoundEffect.SPORTS;
            case CLEAR_VOICE:
                return SoundEffect.CLEAR_VOICE;
            case FLAT:
                return SoundEffect.FLAT;
            case BASS:
                return SoundEffect.BASS;
            case TREBLE_BASS:
                return SoundEffect.TREBLE_BASS;
            case BASS_BLAST_PLUS:
                return SoundEffect.BASS_BLAST_PLUS;
            case BOOST:
                return SoundEffect.BOOST;
            case BASS_BLAST:
                return SoundEffect.BASS_BLAST;
            case ASC:
                return SoundEffect.ASC;
            case DTS_X:
                return SoundEffect.DTS_X;
            case DTS_VIRTUAL_X:
                return SoundEffect.DTS_VIRTUAL_X;
            case IMAX_DTS:
                return SoundEffect.IMAX_DTS;
            case IMAX_DTS_X:
                return SoundEffect.IMAX_DTS_X;
            case USER_EQ:
                return SoundEffect.USEREQ;
            case TV_SOUND_MODE_SHARE:
                return SoundEffect.TV_SOUND_MODE_SHARE;
            case DOLBY_ATMOS:
                return SoundEffect.DOLBY_ATMOS;
            case NIGHT:
                return SoundEffect.NIGHT;
            case NEWS:
                return SoundEffect.NEWS;
            case VOICE:
                return SoundEffect.VOICE;
            case IA_SOUND:
                return SoundEffect.IA_SOUND;
            case CLEAR_VOICE_PRO:
                return SoundEffect.CLEAR_VOICE_PRO;
            default:
                return null;
        }
    }


    @Override
    public boolean isMeridianSupported() {
        Logger.log("isSupportMeridian()");
        boolean supported = false;
        // An empty list, as before the first build, gives false.
        for (DeviceSoundEffectInfo info : soundEffectInfos) {
            if(info.isMeridian()) {
                supported = true;
                break;
            }

        }
        return supported;
    }

    @Override
    public void release() {
        super.release();
        this.callback = null;
    }

    @Override
    public List<DeviceSoundEffectInfo> getSoundEffectInfos() {
        return this.soundEffectInfos;
    }

    @Override
    public void onServiceConnected() {
        Logger.log("postProcessServiceConnected()");
        // Sockets are opened before the null check, so they are open even when there is no active
        // device or callback.
        wifiService.openSockets(SOCKET_TYPES, responseListener);
        if (activeDevice == null || callback == null) {
            return;
        }

        // A cached eqList is used as it is. Otherwise a GET request is sent, and its reply, whose
        // cmd contains "get", builds the list in onDeviceResponse.
        if (!activeDevice.eqList.isEmpty()) {
            buildSoundEffectList();
        } else {
            wifiService.sendRequest(activeDevice.getAddress(),
                    new EqViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            // Guarded because wifiService may be null here. It receives the same types and
            // listener that onServiceConnected used.
            wifiService.connectAllDevices(SOCKET_TYPES, responseListener);
        }
        super.unbindService(context);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    public List<TortaVanInfo> getToneControls() {
        return this.effectItems;
    }

    @Override
    public void updateTortaVanValue2() {

    }

    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        // Responses that arrive after release, without an active device, or from another device's
        // address are ignored.
        if (this.callback == null || activeDevice == null || !activeDevice.getAddress().equals(address)) {
            return;
        }
        if (response instanceof EqViewInfoResponse) {
            EqViewInfoResponse eqResponse = (EqViewInfoResponse) response;
            // A cmd containing "get" is the reply to the list request and rebuilds the whole list.
            // Other EQ responses that carry a current EQ only update the selection, and may show
            // the message.
            if (!TextUtils.isEmpty(eqResponse.cmd) && eqResponse.cmd.contains("get")) {
                buildSoundEffectList();
            } else if (eqResponse.getCurrentEQ() != null) {
                updateSoundEffectInfo(true);
            }
        } else if (response instanceof SettingViewInfoResponse) {
            SettingViewInfoResponse settingResponse = (SettingViewInfoResponse) response;
            // The view is refreshed only when the response carries a sound bar mode and the active
            // device is in sound bar mode.
            if (settingResponse.isSoundBarMode() != null && activeDevice.soundBarMode) {
                callback.refresh();
            }
        }
    }

    private void buildSoundEffectList() {
        Logger.log("createSoundEffectInfoList()");
        // Cleared first so that a rebuild replaces the list rather than appending to it.
        soundEffectInfos.clear();
        // For example, an eqList of STANDARD, DOLBY_ATMOS and MUSIC yields two items, because
        // DOLBY_ATMOS is skipped.
        for (SoundEffect effect : activeDevice.eqList) {
            switch (effect) {
                // These modes are not offered in the selectable list.
                case USEREQ:
                case DOLBY_ATMOS:
                case TV_SOUND_MODE_SHARE:
                case DTS_X:
                case IMAX_DTS:
                case IMAX_DTS_X:
                    break;
                default:
                    // The effect type is used as an index into SoundMode.values(), so it must
                    // match a SoundMode ordinal. The enable flag passed is true only when
                    // meridianEqList has entries.
                    DeviceSoundEffectInfo soundEffectInfo =
                            createSoundEffectItem(SoundMode.values()[effect.getSoundEffectType()], this::requestSoundEffect, !activeDevice.meridianEqList.isEmpty());
                    soundEffectInfos.add(soundEffectInfo);
                    break;
            }
        }
        // Passing false means a fresh build never shows the message.
        updateSoundEffectInfo(false);
    }

    private void updateSoundEffectInfo(boolean showMessageIfEmpty) {
        Logger.log("updateSoundEffectInfo()");
        hasSelectedEffect = false;
        // Each item is selected exactly when its mapped SoundEffect equals the current EQ. A
        // current USEREQ has no item, so it leaves every item unselected.
        for (DeviceSoundEffectInfo info : soundEffectInfos) {

            // The current mode is one that the list cannot show, so the view is refreshed instead.
            if (activeDevice.getCurrentEq() == SoundEffect.DOLBY_ATMOS
                    || activeDevice.getCurrentEq() == SoundEffect.DTS_X
                    || activeDevice.getCurrentEq() == SoundEffect.TV_SOUND_MODE_SHARE
                    || activeDevice.getCurrentEq() == SoundEffect.IMAX_DTS
                    || activeDevice.getCurrentEq() == SoundEffect.IMAX_DTS_X) {
                // Breaking leaves the items not yet visited unchanged. With an empty list this
                // check is never reached.
                callback.refresh();
                break;
            }

            // hasSelectedEffect ends true only when an item that was already selected still
            // matches. For example, with STANDARD selected and the current EQ now MUSIC, STANDARD
            // no longer matches and MUSIC was not yet selected, so the flag stays false.
            if (info.isSelected() && activeDevice.getCurrentEq() == toDeviceEffect(info.getSoundEffect())) {
                hasSelectedEffect = true;
            }
            info.setSelected(activeDevice.getCurrentEq() == toDeviceEffect(info.getSoundEffect()));
        }
        // When showMessageIfEmpty is set, as for EQ change responses, the message appears if no
        // selection was kept.
        if (showMessageIfEmpty && !hasSelectedEffect) {
            callback.showMessage();
        }
        // refreshView is called in every case, including after refresh.
        callback.refreshView();
    }

}
