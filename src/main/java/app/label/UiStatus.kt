package app.label

/**
 * Only an event is carried, and the other texts come from DeviceLabel.
 */
class UiStatus constructor(
    private val event: UiEvent
) : DeviceLabel() {
    override val title: String
        get() = "Ui"
    override val subtitle: String
        get() = this.event.logString

    enum class UiEvent(val logString: String) {
        DISPLAY("Display"),
        INPUT("Input")
    }
}
