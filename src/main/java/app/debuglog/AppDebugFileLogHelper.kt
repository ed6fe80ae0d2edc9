/*
 * Keeps an AES-256-GCM encrypted, size-capped debug log under filesDir/debug_log and exports a
 * decrypted copy for sending. Each write runs on an IO coroutine under the inherited mutex. It
 * rebuilds the whole log from an in-memory list of byte arrays, writes that to a new timestamped
 * encrypted file, deletes the old file and stores the new name in PrefsStore as the recent file. A
 * temp-name preference tracks the file being written so deleteTempLogFile can remove one left
 * unfinished. sendDebugLogFile decrypts the recent file into the send directory and hands it to
 * sendLogFiles.
 */
package app.debuglog

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import app.device2.PrefsStore
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppDebugFileLogHelper: DebugLogSender() {

    /**
     * Log contents as byte arrays, one per line or chunk fragment, in file order; it lives as long
     * as this object and is changed only inside the mutex in write.
     */
    private val logBuffer = arrayListOf<ByteArray>()

    /**
     * Removes the file named by the temp-name preference, which write sets just before a rewrite
     * and resets to NONAME once the new file becomes the recent one.
     */
    fun deleteTempLogFile(context: Context) {
        val logDir = File(context.filesDir, "/debug_log")
        if (!logDir.exists()) {
            logDir.mkdir()
        }

        // The leading slash is harmless, because File(parent, child) resolves the child under the
        // directory.
        val tempFile = File(logDir, "/" + PrefsStore.getInstance().getString2(
            context,
            "alamp_debug_temp_file_name",
            "NONAME"
        ))
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    /**
     * 로그를 메모리 버퍼에 추가하고, 버퍼 전체를 새 암호화 로그 파일로 다시 쓴다.
     * 최근 로그 파일이 없으면 버퍼를 비우고 새 파일을 만든다.
     */
    fun write(context: Context, debugLog: DebugLogEntry) {
        Logger.debug("write %s", debugLog.toLogLine())

        // Returns at once, and the file work runs later on the IO dispatcher. Concurrent writes
        // are serialized only by the mutex, so the order they reach it decides the order of lines.
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                try {
                    deleteSendFile(context)

                    // Every read and write in this object uses this same key and scheme, so any
                    // file written here can be decrypted here.
                    val masterKey = MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()

                    val logDir = File(context.filesDir, "/debug_log")
                    if (!logDir.exists()) {
                        logDir.mkdir()
                    }

                    val appLogFile = File(logDir, "/" + PrefsStore.getInstance().getString2(
                        context,
                        "alamp_debug_recent_file_name",
                        "NONAME"
                    ))

                    // If there is no recent file (nothing written yet, or the stored name no
                    // longer exists), a fresh log is started that holds only this entry.
                    if (!appLogFile.exists()) {
                        val current = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS", Locale.getDefault())
                            .format(Date(System.currentTimeMillis())) + ".txt"
                        val tempFile = File(context.filesDir, "/debug_log/SOUNDBAR_app_log_$current")
                        logBuffer.forEach {
                            // Each old entry is overwritten with zeros before it is dropped, so
                            // the plaintext does not linger in those arrays.
                            it.fill(0)
                        }
                        logBuffer.clear()
                        // The buffer now mirrors exactly what is written below, so the next write
                        // can add to it without rereading the file.
                        logBuffer.add(debugLog.toLogLine().toByteArray())

                        EncryptedFile.Builder(
                            context,
                            tempFile,
                            masterKey,
                            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                        )
                            .build()
                            .openFileOutput().use { fos ->
                                fos.write(debugLog.toLogLine().toByteArray())
                                fos.flush()
                            }

                        PrefsStore.getInstance().putString(
                            context,
                            "alamp_debug_recent_file_name",
                            tempFile.name
                        )
                    } else {
                        // 메모리 버퍼가 초기화 된 상태. 로그출력이 있다면 기존 파일에서 읽을 필요가 있다.
                        if (logBuffer.isEmpty()) {

                            // The buffer lives only as long as this object, so when it is empty
                            // while a file exists, the file is decrypted and loaded back into it.
                            EncryptedFile.Builder(
                                context,
                                appLogFile,
                                masterKey,
                                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                            )
                                .build()
                                .openFileInput().use { fis ->
                                    val buffer = ByteArray(8 * 1024)

                                    // The file is read in 8 KB chunks until read returns -1.
                                    var length = 0
                                    do {
                                        length = fis.read(buffer)
                                        if (length > 0) {

                                            // Only the bytes actually read are copied, so
                                            // leftovers from a longer earlier chunk are not
                                            // included, and then the shared chunk is zeroed.
                                            val byteArray = ByteArray(length)
                                            System.arraycopy(buffer, 0, byteArray, 0, length)
                                            buffer.fill(0)
                                            // A chunk that has newlines is split after each '\n';
                                            // for example, the bytes a\nbc give the entries "a\n"
                                            // and "bc". A line that crosses a chunk boundary
                                            // becomes two entries, which still write back as the
                                            // same bytes.
                                            if (byteArray.contains('\n'.code.toByte())) {

                                                var arrByte = ArrayList<Byte>()
                                                for (i in 0 until length) {

                                                    val byte = byteArray[i]
                                                    if (byte == '\n'.code.toByte()) {
                                                        arrByte.add(byte)
                                                        logBuffer.add(arrByte.toByteArray())
                                                        arrByte.clear()
                                                    } else {
                                                        arrByte.add(byte)
                                                    }
                                                }
                                                // 개행으로 끝나지 않은 나머지 바이트도 버퍼에 유지
                                                if (arrByte.isNotEmpty()) {
                                                    logBuffer.add(arrByte.toByteArray())
                                                }
                                            } else {
                                                // A chunk with no newline is kept as one entry.
                                                logBuffer.add(byteArray)
                                            }
                                        }
                                    } while (length != -1)
                                }
                        }

                        // 각 File 용량이 5 * 1024 *1024(5242880)를 초과한다면 리스트의 첫번째 값 삭제
                        if (appLogFile.length() + debugLog.toLogLine().length > 5 * 1024 * 1024) {
                            // The first entry is dropped when the file length plus the new line's
                            // character count would pass 5 MiB. For example, a 5,242,800-byte file
                            // and a 100-character line give 5,242,900, which is over 5,242,880, so
                            // one entry goes. Only one entry is removed per write.
                            logBuffer.removeAt(0)
                        }

                        val current =
                            SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS", Locale.getDefault()).format(
                                Date(System.currentTimeMillis())
                            ) + ".txt"
                        // The name is stamped to the millisecond, so each rewrite targets a new
                        // file and the old one stays readable until the write below finishes.
                        val tempFile = File(context.filesDir, "/debug_log/SOUNDBAR_app_log_$current")

                        // The temp name is saved before writing, so that deleteTempLogFile can
                        // find this file if the rewrite does not complete.
                        PrefsStore.getInstance().putString(
                            context,
                            "alamp_debug_temp_file_name", // 임시파일관리용
                            tempFile.name
                        )

                        // 임시 파일로 덮어쓰기
                        EncryptedFile.Builder(
                            context,
                            tempFile,
                            masterKey,
                            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                        )
                            .build()
                            .openFileOutput().use { fos ->
                                logBuffer.add(("\n" + debugLog.toLogLine()).toByteArray())
                                // The new entry gets a leading newline because the previous last
                                // entry may not end with one. The whole buffer is then written
                                // into the new file, not appended to the old one.
                                logBuffer.forEach {
                                    fos.write(it)
                                }
                                fos.flush()
                            }

                        // 기존 APP 로그 파일 삭제
                        appLogFile.delete()

                        // 임시 파일명을 저장할 APP 로그 파일명으로 변경
                        PrefsStore.getInstance().putString(
                            context,
                            "alamp_debug_recent_file_name",
                            tempFile.name
                        )

                        // 임시파일명 초기화
                        PrefsStore.getInstance().putString(
                            context,
                            "alamp_debug_temp_file_name",
                            "NONAME"
                        )
                    }

                } catch (e: IOException) {
                    // IO failures are logged and dropped. Because the old file is deleted and the
                    // preferences are switched only after a successful write, a failure leaves the
                    // previous recent file as the log.
                    Logger.error(e)
                }
            }
        }
    }

    /**
     * 최근 로그 파일을 복호화하여 send 디렉토리에 복사한 뒤 전송한다.
     */
    fun sendDebugLogFile(context: Context, callback: DebugLogCallback) {
        Logger.debug("sendDebugLogFile()")

        // This takes the same mutex as write, so a rewrite cannot delete or replace the recent
        // file while it is being copied.
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                var file = File(context.filesDir, "/debug_log")
                if (!file.exists()) {
                    file.mkdir()
                }

                val appLogFile = File(file, "/" + PrefsStore.getInstance().getString2(
                    context,
                    "alamp_debug_recent_file_name",
                    "NONAME"
                ))

                // The recent file is decrypted into send/ as plain text. FileOutputStream
                // truncates the target, so each call replaces the earlier copy.
                if (appLogFile.exists()) {
                    file = File(context.filesDir, "/debug_log/send")
                    if (!file.exists()) {
                        file.mkdir()
                    }

                    val masterKey = MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()

                    val targetFile = File(context.filesDir, "/debug_log/send/SOUNDBAR_app_debug.txt")

                    val encryptedFile = EncryptedFile.Builder(
                        context,
                        appLogFile,
                        masterKey,
                        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                    )
                        .build()

                    FileOutputStream(targetFile).use { os ->
                        encryptedFile.openFileInput().use { inputStream ->
                            val buffer = ByteArray(8 * 1024)
                            var len = 0
                            do {
                                len = inputStream.read(buffer)
                                if (len > 0) {
                                    os.write(buffer, 0, len)
                                }
                            } while (len != -1)
                            os.flush()
                        }
                    }
                }

                // This is checked apart from the copy above, so a copy left by an earlier call is
                // still sent when no recent file exists now. If neither exists, the callback is
                // never passed on.
                val targetFile = File(context.filesDir, "/debug_log/send/SOUNDBAR_app_debug.txt")
                if (targetFile.exists()) {
                    sendLogFiles(context, arrayListOf(targetFile.path), callback, true)
                }
            }
        }
    }

}
