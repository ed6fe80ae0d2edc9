/*
 * Labels a Wi-Fi connection event for a device under a fixed title. The event's log string is the
 * subtitle, the device name is the placeholder and the device address is the empty text, so each
 * accessor returns one constructor value or text derived from it.
 */
package app.label

class WifiStatus(
    private val event: WifiEvent,
    private val deviceName: String,
    private val deviceAddress: String
) : DeviceLabel() {
    override fun getTitle(): String =
        "App Connection Status WiFi"
    override fun getSubtitle(): String =
        event.logString
    override fun getPlaceholder(): String? =
        deviceName
    override fun getEmptyText(): String? =
        deviceAddress

    /**
     * Each constant carries a readable log string, and the declaration order sets the ordinal
     * values and the order used by the enum's compareTo.
     */
    enum class WifiEvent(val logString: String) {
        SEARCH_START("Search Start"),
        SEARCH_FOUND("Search Found"),
        TRY_TO_CONNECT("Try to connect"),
        GATT_CONNECTING("Gatt Connecting"),
        GATT_CONNECTED("Gatt Connected"),
        GATT_DISSCONNECTED("Gatt Disconnected"),
        GATT_CONNECT_ERROR("Gatt Connect Error"),
        BLE_DISCONNECTED("BLE Disconnected"),
        BLE_CONNECTING_TO_AP("BLE Connecting to ap"),
        BLE_CONNECTED_TO_AP("BLE Connected to ap"),
        BLE_INVALID_PASSWORD("BLE Invalid password"),
        BLE_AP_SCANNING("BLE ap scanning"),
        BLE_AP_NOT_FOUND("BLE ap not found"),
        BLE_CONNECTION_FAIL("BLE connection fail"),
        BLE_ERROR_ROUTER_SECURITY("BLE error router security"),
        BLE_AP_INTERNET_NOT_FOUND("BLE ap internet not connected"),
        BLE_AP_INTERNET_CONNECTED("BLE ap internet connected"),
        /**
         * These entries hold no reading of their own, so the label shows only the fixed log text,
         * with the device name and address in the other fields.
         */
        BLE_RSSI_VALUE("BLE rssi value"),
        BLE_CONNECTED_SSID("BLE connected ssid"),
        BLE_WIFI_MAC("BLE wifi mac"),
        ON_WIFI_DEVICE_ADDED("onWiFiDeviceAdded"),
        CONNECTION_COMPLETE("connectionComplete")
    }
}
