package app.audio;

/**
 * Callbacks of a WavRecorder; they come from its recording thread.
 */
public interface WavRecorderListener {
    void onRecordingStarted();

    void onRecordingComplete();

    void onError2(int errorStep);
}
