/*
 * Builds one debug log line, capturing the foreground state and a millisecond timestamp when the
 * entry is constructed rather than when it is written. These are joined with the bracketed class
 * and method names, the label fields and the detail text.
 */
package app.debuglog

import app.label.DeviceLabel
import com.lge.media.lgsoundbar.MediaApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DebugLogEntry(className: String, methodName: String, private val appLogType: DeviceLabel, appDetailLog: String) {
    private val foreGroundStr: String = String.format(
        Locale.getDefault(),
        "[%s]",
        if (MediaApplication.isInForeground()) "Foreground" else "Background"
    )
    private val timeStamp: String = SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]", Locale.getDefault()).format(
        Date(System.currentTimeMillis())
    )
    private val classNameStr: String = String.format(Locale.getDefault(), "[%s]", className)
    private val methodNameStr: String = String.format(Locale.getDefault(), "[%s]", methodName)
    private val detailLog: String = String.format(
        Locale.getDefault(),
        "%s / %s / %s / %s",
        appLogType.subtitle,
        appLogType.placeholder,
        appLogType.emptyText,
        appDetailLog
    )

    /**
     * Six parts are joined with " / ", and the detail part holds four more, so a line has nine " /
     * "-separated fields, plus any that appear inside the values themselves.
     */
    fun toLogLine(): String {
        return String.format(
            Locale.getDefault(),
            "%s / %s / %s / %s / %s / %s",
            timeStamp,
            foreGroundStr,
            classNameStr,
            methodNameStr,
            appLogType.title,
            detailLog
        )
    }
}
