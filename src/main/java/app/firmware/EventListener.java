/*
 * Receives each UpdateEvent that FirmwareUpdater posts on the main thread.
 */
package app.firmware;

public interface EventListener {
    void onEvent(UpdateEvent event);
}
