/*
 * Contract for sound check presenters: service binding, playback control, channel requests, dialog
 * answers, opening the connection guide, and the UI state the view draws from.
 */
package soundcheck;

import app.device3.ServiceLifecycle;

public interface SoundCheckPresenter extends ServiceLifecycle {

    void startVolumeCheck();

    void stopPlayback();

    void pausePlayback();

    void resumePlayback();

    void requestListeningSound(SpeakerPosition position);

    void setChannel(SpeakerPosition position);

    void onConfirm();

    void onCancel();

    void openBrarolinConnectionGuide(int brarolinType);

    SoundCheckUiData getState();
}
