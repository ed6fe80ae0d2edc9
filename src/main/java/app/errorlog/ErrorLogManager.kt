/*
 * Collects error events in memory and writes them once as JSON to a log file. initialize starts a
 * fresh ErrorInfo and arms a write, and addEvent appends events only after that. writeFileLog
 * consumes the armed write: it saves the report if it has events, or else marks the log cleared
 * and calls AlampInfoHelper.onAuthReady.
 */
package app.errorlog

import android.content.Context
import app.filelog.AlampInfoHelper
import app.filelog.FileLogHelper
import logging.Logger
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ErrorLogManager {
    private val json = Json { encodeDefaults = false }

    var currentErrorInfo: ErrorInfo? = null
    var writeRequested: Boolean = false
    var cleared: Boolean = false
    var lastMessage: String = ""

    fun addEvent(context: Context?, errorLogInfo: ErrorLogInfo) {
        currentErrorInfo?.let {
            // Overwrites any timestamp the caller set. Without a prior initialize,
            // currentErrorInfo is null and the event is dropped.
            errorLogInfo.timeStamp = System.currentTimeMillis()
            it.log.add(errorLogInfo)
        }
    }

    fun initialize(context: Context) {
        currentErrorInfo = ErrorInfo()
        writeRequested = true
    }

    fun writeFileLog(context: Context) {
        Logger.debug("writeFileLog()")
        currentErrorInfo?.let {
            if (writeRequested) {
                // The write is disarmed before writing, so further calls do nothing until
                // initialize runs again, which also discards the collected events.
                writeRequested = false
                if (it.log.size > 0) {
                    it.sentTime = System.currentTimeMillis()
                    val content = json.encodeToString(it)
                    FileLogHelper.write(
                        context,
                        "/log/SOUNDBAR_error.txt",
                        content,
                        AlampInfoHelper
                    )
                } else {
                    lastMessage = ""
                    cleared = true
                    AlampInfoHelper.onAuthReady(context)
                }
            }
        }
    }
}
