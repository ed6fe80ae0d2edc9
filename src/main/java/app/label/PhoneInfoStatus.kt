package app.label

/**
 * Labels phone details under the title "Phone": the event is the subtitle, brand plus model is the
 * placeholder and the OS version is the empty text.
 */
class PhoneInfoStatus(
    private val event: PhoneInfoEvent,
    private val brand: String,
    private val model: String,
    private val osVersion: String
) : DeviceLabel() {
    override fun getTitle(): String =
        "Phone"
    override fun getSubtitle(): String =
        event.logString
    /**
     * Brand "Acme" and model "X1" give "Acme X1".
     */
    override fun getPlaceholder(): String? =
        "$brand $model"
    override fun getEmptyText(): String? =
        osVersion

    enum class PhoneInfoEvent(val logString: String) {
        INFO("Info")
    }
}
