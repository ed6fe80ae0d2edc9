package opp;

/**
 * Firmware update screens listening to the OPP transfer: failure, and the bytes sent so far.
 */
public interface OppUiListener {
    void onSendFailed();

    void onProgress(int sentCount);
}
