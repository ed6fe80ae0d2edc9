package app.label

/**
 * Labels a UI display or input event with a fixed title, using the event's log string as the
 * subtitle.
 */
class UiStatus constructor(
    private val event: UiEvent
) : DeviceLabel() {
    override fun getTitle(): String =
        "Ui"
    override fun getSubtitle(): String =
        this.event.logString

    enum class UiEvent(val logString: String) {
        DISPLAY("Display"),
        INPUT("Input")
    }
}
