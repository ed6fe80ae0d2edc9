/*
 * Uploads a list of debug log files through LogUploader and clears the local send directory after
 * each failure and after a successful upload. sendLogFiles first checks a preference flag, which
 * defaults to true, and the stored country code, then queues an asynchronous upload. On HTTP 200
 * with a body, it logs the response, deletes the send directory and notifies the callback. On 401
 * with allowAuthRetry set, it fetches a token, stores country, city and token, then calls itself
 * again under the shared mutex with retry turned off. Every other failure path deletes the send
 * directory.
 */
package app.debuglog

import android.content.Context
import app.device2.AppIdentityStore
import app.device2.PrefsStore
import app.filelog.LogUploader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logmodel.LogAuthResponse
import app.logmodel.LogUploadResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import stateinfo.StateManager

open class DebugLogSender {
    /**
     * Shared with subclasses, which hold it while preparing and sending files; the re-send after
     * re-authentication takes it too, so the two do not overlap.
     */
    open val mutex = Mutex()

    open fun sendLogFiles(
        context: Context,
        logFilePathList: ArrayList<String>,
        callback: DebugLogCallback?,
        allowAuthRetry: Boolean
    ) {
        Logger.debug("sendDebugLogFile()")


        // Sending stays on unless the flag is stored as false, and returning here leaves the
        // prepared files in place.
        if (!PrefsStore.getInstance()
                .getBoolean2(context, "cdn_data_alamp_enable_flag", true)
        ) {
            Logger.debug("  CDN_DATA_ALAMP_ENABLE_FLAG : False")
            return
        }

        // 국가 코드가 RU 일 경우에는 Alamp 에 로그를 전송하지 않는다.
        val country = PrefsStore.getInstance().getString2(context, "app_country_code", "")
        // Unlike the flag check, this path also removes the prepared files; an empty stored code
        // passes the check.
        if (country.equals("RU", ignoreCase = true)) {
            Logger.debug("country error")
            deleteSendFile(context)
            return
        }

        // The model name falls back to an empty string when no state is set, and the log type is
        // fixed to DEBUG.
        LogUploader.sendLogFile(
            context,
            PrefsStore.getInstance().getString2(context, "app_country_code", ""),
            StateManager.state?.state?.modelInfo?.name ?: "",
            "",
            "DEBUG",
            logFilePathList
        ).enqueue(object : Callback<LogUploadResponse?> {
            override fun onResponse(
                call: Call<LogUploadResponse?>,
                response: Response<LogUploadResponse?>
            ) {
                val log = response.body()
                // Success needs both HTTP 200 and a parsed body; a 200 with no body falls to the
                // final else branch and is handled as a failure.
                if (response.code() == 200 && log != null) {
                    Logger.info(
                        "created : %s\nalampCountry : %s\nmodelName : %s\nlogType : %s\nlogLocation : %s",
                        log.created,
                        log.alampCountry,
                        log.modelName,
                        log.logType,
                        log.logLocation
                    )
                    Logger.info("logFileNames : %s", log.logFileNames.contentToString())
                    // The send directory is removed before the callback runs, so the callback
                    // starts from an empty directory.
                    deleteSendFile(context)
                    callback?.onComplete(context)
                } else if (response.code() == 401 && allowAuthRetry) {
                    // Only a 401 with retries allowed leads to a token refresh; with
                    // allowAuthRetry false, a 401 reaches the generic failure branch.
                    LogUploader.fetchToken(context)
                        .enqueue(object : Callback<LogAuthResponse?> {
                            override fun onResponse(
                                call: Call<LogAuthResponse?>,
                                response: Response<LogAuthResponse?>
                            ) {
                                val authBody = response.body()
                                if (response.code() == 200 && authBody != null) {
                                    // 인증 정보 저장
                                    CoroutineScope(Dispatchers.Default).launch {
                                        // The new country code is written before the re-send, so
                                        // the country check and the upload both read the refreshed
                                        // value.
                                        PrefsStore.getInstance().putString(context, "app_country_code", authBody.country)
                                        PrefsStore.getInstance().putString(context, "app_city", authBody.city)
                                        AppIdentityStore.setAuthToken(context, authBody.token)
                                        // 재인증 후에는 한 번만 다시 전송한다.
                                        mutex.withLock {
                                            // Passing false makes a second 401 delete the files
                                            // rather than request another token.
                                            sendLogFiles(context, logFilePathList, callback, false)
                                        }
                                    }
                                } else {
                                    Logger.debug("send log file authorize fail")
                                    // Token failures discard the files, and the callback is
                                    // invoked only on the success path.
                                    deleteSendFile(context)
                                }
                            }

                            override fun onFailure(call: Call<LogAuthResponse?>, t: Throwable) {
                                Logger.error(t)
                                deleteSendFile(context)
                            }
                        })
                } else {
                    Logger.debug("send log fail")
                    deleteSendFile(context)
                }
            }

            override fun onFailure(call: Call<LogUploadResponse?>, t: Throwable) {
                Logger.error(t)
                deleteSendFile(context)
            }
        })
    }

    /**
     * Deletes the send directory with everything in it; the child path resolves under filesDir
     * despite its leading slash.
     */
    open fun deleteSendFile(context: Context) {
        val file = File(context.filesDir, "/debug_log/send")
        if (file.exists()) {
            file.deleteRecursively()
        }
    }

    companion object
}
