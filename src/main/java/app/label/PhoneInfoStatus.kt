package app.label

class PhoneInfoStatus(
    private val event: PhoneInfoEvent,
    private val brand: String,
    private val model: String,
    private val osVersion: String
) : DeviceLabel() {
    override val title: String
        get() = "Phone"
    override val subtitle: String
        get() = event.logString
    /**
     * Brand and model are joined by one space, and the OS version goes into emptyText.
     */
    override val placeholder: String?
        get() = "$brand $model"
    override val emptyText: String?
        get() = osVersion

    enum class PhoneInfoEvent(val logString: String) {
        INFO("Info")
    }
}
