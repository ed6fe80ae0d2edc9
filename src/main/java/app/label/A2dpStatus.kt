package app.label

/**
 * The device name goes into placeholder and the address into emptyText, and the state's log string
 * becomes the subtitle.
 */
class A2dpStatus(
    private val state: A2dpState,
    private val deviceName: String,
    private val deviceAddress: String
) : DeviceLabel(){
    override val title: String
        get() = "A2DP Connection Status"
    override val subtitle: String
        get() = state.logString
    override val placeholder: String?
        get() = deviceName
    override val emptyText: String?
        get() = deviceAddress

    enum class A2dpState(val logString: String){
        CONNECTED("Connected"),
        DISCONNECTED("Disconnected"),
        CONNECTING("Connecting")
    }
}
