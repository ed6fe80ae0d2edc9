/*
 * Callbacks a presenter uses to drive the settings screen: update prompts, sound-check progress or
 * results, list redraws and a developer-mode notice.
 */
package app.settings;

import java.util.List;

import app.device3.DeviceRefreshListener;
import soundcheck.SoundCheckItem;

public interface AppSettingsView extends DeviceRefreshListener {
    void showSoftwareUpdateRequired();

    void showSoftwareUpdate();

    void showSoundCheckResult(List<SoundCheckItem> descriptors);

    void showSoundCheckInProgress();

    void refreshView();

    void showDeveloperModeEnabled();
}
