package opp;

/**
 * What SppSettingsStore reports back to the Bluetooth service: a file of the request group was
 * pushed (complete forces the final message), or the push failed.
 */
public interface OppCallback {
    void onSendComplete2(String macAddress, boolean complete);

    void onSendFailed2();
}
