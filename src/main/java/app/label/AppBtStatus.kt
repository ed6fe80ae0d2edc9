package app.label

class AppBtStatus(
    private val event: AppBtEvent,
    private val deviceName: String,
    private val deviceAddress: String
) : DeviceLabel() {
    override val title: String
        get() = "App Connection Status BT"
    override val subtitle: String
        get() = event.logString
    override val placeholder: String?
        get() = deviceName
    override val emptyText: String?
        get() = deviceAddress

    /**
     * Each logString is the subtitle text. Renaming a constant leaves the displayed text as it is,
     * but editing the string changes it.
     */
    enum class AppBtEvent(val logString: String) {
        CONNECTED("Connected"),
        DISCONNECTED("Disconnected"),
        CONNECTING("Connecting"),
        CONNECTION_FAILED("Connection Failed")
    }
}
