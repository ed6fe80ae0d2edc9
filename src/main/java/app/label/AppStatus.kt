package app.label

/**
 * This label has no device, so it keeps DeviceLabel's placeholder and emptyText.
 */
class AppStatus(
    private val event: AppEvent
) : DeviceLabel() {
    override val title: String
        get() = "Application Status"
    override val subtitle: String
        get() = event.logString

    enum class AppEvent(val logString: String) {
        ON_CREATE("onCreate"),
        ON_TERMINATE("onTerminate"),
        DID_ENTER_FOREGROUND("didEnterForeground"),
        DID_ENTER_BACKGROUND("didEnterBackground")
    }
}
