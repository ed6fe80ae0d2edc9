package app.label

/**
 * Labels an application lifecycle event with a fixed title and the event's log string as subtitle;
 * placeholder and empty text are not overridden here.
 */
class AppStatus(
    private val event: AppEvent
) : DeviceLabel() {
    override fun getTitle(): String =
        "Application Status"
    override fun getSubtitle(): String =
        event.logString

    enum class AppEvent(val logString: String) {
        ON_CREATE("onCreate"),
        ON_TERMINATE("onTerminate"),
        DID_ENTER_FOREGROUND("didEnterForeground"),
        DID_ENTER_BACKGROUND("didEnterBackground")
    }
}
