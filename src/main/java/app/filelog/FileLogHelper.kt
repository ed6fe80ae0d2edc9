/*
 * Writes a string to a file under the app's files directory on a background IO coroutine, with a
 * shared mutex so that concurrent calls never overlap. After writing, it records the file's path
 * and sets a flag in one of three singletons, chosen by the path. It then reports success to the
 * callback on the main thread, or reports an IOException.
 */
package app.filelog

import android.content.Context
import app.errorlog.ErrorLogManager
import eventlog.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import stateinfo.StateManager
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileLogHelper {
    companion object {

        /**
         * Every call to write shares this mutex, so each write waits until the one before it has
         * finished.
         */
        private val mutex = Mutex()

        @Suppress("BlockingMethodInNonBlockingContext")
        fun write(context: Context, path: String, string: String, callback: AuthListener) {

            Timber.v("write()")

            CoroutineScope(Dispatchers.IO).launch {
                mutex.withLock {
                    try {

                        // mkdir's result is ignored, so if it fails, the error shows up as an
                        // IOException when the file is opened.
                        val logPath = File(context.filesDir, "/log")
                        if (!logPath.exists()) {
                            logPath.mkdir()
                        }

                        // For example, "/log/SOUNDBAR_state.txt" resolves to
                        // filesDir/log/SOUNDBAR_state.txt.
                        val logFile = File(context.filesDir, path)

                        FileOutputStream(logFile, false).use { output ->
                            logFile.writeText(string)
                        }

                        // 파일로그
                        Timber.d("write log : %s", string)
                        // Only exact matches update a singleton, so any other path is written
                        // without updating one.
                        when (path) {
                            "/log/SOUNDBAR_error.txt" -> {
                                ErrorLogManager.lastMessage = logFile.path
                                ErrorLogManager.cleared = true
                            }
                            "/log/SOUNDBAR_state.txt" -> {
                                StateManager.stamp = logFile.path
                                StateManager.online = true
                            }
                            "/log/SOUNDBAR_event.txt" -> {
                                EventLogger.lastParameter = logFile.path
                                EventLogger.logCleared = true
                            }
                        }

                        // Success is delivered on the main thread, but onAuthError below runs on
                        // the IO thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.onAuthReady(context)
                        }

                    } catch (e: IOException) {
                        Timber.d(e)
                        callback.onAuthError(e)
                    }

                }
            }

        }
    }
}
