/*
 * Sends the most recently copied device debug log when an earlier upload completes, acting as its
 * own completion callback. onComplete runs on the IO dispatcher while holding the mutex inherited
 * from DebugLogSender. It copies the file named by a stored preference from debug_log into
 * debug_log/send under a fixed name. It then uploads that file with re-authentication allowed and
 * no callback.
 */
package app.debuglog

import android.content.Context
import app.device2.PrefsStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

object DeviceDebugLogSender : DebugLogSender(), DebugLogCallback {
    override fun onComplete(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                val debugLogCopiedDir = File(context.filesDir, "/debug_log")
                if (!debugLogCopiedDir.exists()) {
                    debugLogCopiedDir.mkdir()
                }
                // An unset preference yields NONAME; if no file by that name exists, the copy is
                // skipped.
                val debugLogCopiedFile = File(debugLogCopiedDir, "/" + PrefsStore.getInstance().getString2(context, "alamp_debug_recent_file_name", "NONAME"))
                if (debugLogCopiedFile.exists()) {
                    val dir = File(context.filesDir, "/debug_log/send")
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    val newFile = File(context.filesDir, "/debug_log/send/SOUNDBAR_device_debug.txt")
                    // Opening the output truncates any earlier copy, so the send file holds only
                    // the latest source contents.
                    FileOutputStream(newFile).use { os ->
                        FileInputStream(debugLogCopiedFile).use { `is` ->
                            val buffer = ByteArray(8192)
                            var read: Int
                            // Copies in 8192-byte chunks until read returns -1; a zero-length read
                            // writes nothing and loops again.
                            do {
                                read = `is`.read(buffer)
                                if (read > 0) {
                                    os.write(buffer, 0, read)
                                }
                            } while (read != -1)
                            os.flush()
                        }
                    }
                }
                // This is checked apart from the copy, so a file left in send by an earlier run is
                // still uploaded when the source is missing.
                val logFile = File(context.filesDir, "/debug_log/send/SOUNDBAR_device_debug.txt")
                if (logFile.exists()) {
                    // A null callback keeps this upload from calling onComplete again after it
                    // succeeds.
                    sendLogFiles(context, arrayListOf(logFile.path), null, true)
                }
            }
        }
    }

    private val buffers = ArrayList<ByteArray?>()
}
