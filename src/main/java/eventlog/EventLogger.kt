/*
 * Collects events in memory and writes them once as JSON to a log file. init creates a fresh
 * EventInfo and arms the writer. addEvent and addEventWithParameter append entries stamped with
 * the current time, and do nothing before the first init because eventInfo is still null.
 * writeFileLog disarms itself, so a second call does nothing until init runs again.
 */
package eventlog

import android.content.Context
import app.filelog.AlampInfoHelper
import app.filelog.FileLogHelper
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger

object EventLogger {

    var eventInfo: EventInfo? = null
    var initialized = false
    var logCleared = false
    var lastParameter = ""
    /**
     * encodeDefaults off drops any field equal to its default, such as a null value or unset
     * identifiers.
     */
    private val json = Json { encodeDefaults = false }

    fun addEvent(context: Context?, eventName: EventName) {
        Logger.log("addEvent() %s", eventName)

        eventInfo?.log?.add(
            EventLogInfo(
                eventName,
                System.currentTimeMillis()
            )
        )
    }

    fun addEventWithParameter(context: Context?, eventName: EventName, theParameter: String) {
        Logger.log("addEventWithLevel() %s %s", eventName, theParameter)

        eventInfo?.log?.add(
            EventLogInfo(
                eventName,
                System.currentTimeMillis(),
                theParameter
            )
        )
    }

    fun init(context: Context) {
        Logger.log("init()")

        eventInfo = EventInfo()
        initialized = true
    }

    fun writeFileLog(context: Context) {
        Logger.log("writeFileLog()")

        if (eventInfo != null && initialized) {
            initialized = false

            if (eventInfo!!.log.size > 0) {
                // sentTime is set just before encoding, so the written JSON carries the moment of
                // writing.
                eventInfo!!.sentTime = System.currentTimeMillis()
                FileLogHelper.write(context,
                    "/log/SOUNDBAR_event.txt", json.encodeToString(eventInfo!!),
                    AlampInfoHelper)
            } else {
                // Nothing to write: reset and report right away
                lastParameter = ""
                logCleared = true
                AlampInfoHelper.onAuthReady(context)
            }
        }
    }
}
