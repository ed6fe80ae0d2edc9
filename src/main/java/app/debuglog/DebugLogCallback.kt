package app.debuglog

import android.content.Context

/**
 * Told when an upload of debug log files has succeeded.
 */
interface DebugLogCallback {
    fun onComplete(context: Context)
}
