/*
 * Holds an app Bluetooth connection event with a device's name and address under a fixed title.
 * The subtitle is the event's log string, the placeholder is the name and the empty text is the
 * address, so the label always shows which device the event refers to.
 */
package app.label

class AppBtStatus(
    private val event: AppBtEvent,
    private val deviceName: String,
    private val deviceAddress: String
) : DeviceLabel() {
    override fun getTitle(): String =
        "App Connection Status BT"
    override fun getSubtitle(): String =
        event.logString
    override fun getPlaceholder(): String? =
        deviceName
    override fun getEmptyText(): String? =
        deviceAddress

    enum class AppBtEvent(val logString: String) {
        CONNECTED("Connected"),
        DISCONNECTED("Disconnected"),
        CONNECTING("Connecting"),
        CONNECTION_FAILED("Connection Failed")
    }
}
