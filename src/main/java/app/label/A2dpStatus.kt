/*
 * Holds an A2DP connection state with a device's name and address, and maps them onto the label
 * accessors: the state's log string is the subtitle, the name is the placeholder and the address
 * is the empty text.
 */
package app.label

class A2dpStatus(
    private val state: A2dpState,
    private val deviceName: String,
    private val deviceAddress: String
) : DeviceLabel(){
    override fun getTitle(): String =
        "A2DP Connection Status"
    override fun getSubtitle(): String =
        state.logString
    override fun getPlaceholder(): String? =
        deviceName
    override fun getEmptyText(): String? =
        deviceAddress

    enum class A2dpState(val logString: String){
        CONNECTED("Connected"),
        DISCONNECTED("Disconnected"),
        CONNECTING("Connecting")
    }
}
