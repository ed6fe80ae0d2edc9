package app.setup.wifi;

/**
 * What BleSetupPresenter reports to the screen's presenter: the GATT link, each status change of
 * the speaker, and the command value of each write.
 */
public interface ApiPayload {

    void onConnected();

    void onDisconnected();

    void onStatusChanged();

    void onCommandResult(String flag);
}
