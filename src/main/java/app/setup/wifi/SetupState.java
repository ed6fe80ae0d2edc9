package app.setup.wifi;

/**
 * Where a speaker's Wi-Fi setup over BLE stands, from the bar's status notifications and the
 * commands written.
 */
public enum SetupState {
    WAITING,
    COMMAND_WRITTEN,
    CONNECTION_COMPLETE,
    CONNECTED_TO_NETWORK,
    INVALID_PASSWORD,
    SEARCHING_FOR_NETWORK,
    CONNECTING_TO_NETWORK,
    CONNECTION_FAIL,
    AP_INTERNET_NOT_CONNECTED,
    AP_INTERNET_CONNECTED,
    AP_CONNECT_AND_DISCONNECT,
    WIFI_MAC,
    NOTI_RSSI,
    CONNECTED_SSID,
    SUPPORTED_FEATURE_LISTS,
    NETWORK_NOT_FOUND,
    ERROR_ROUTER_SECURITY,
    CANCELLED,
    FAIL_NOT_DEFINED
}
