/*
 * Builds Retrofit calls to a log-collection server: one asks for an auth token and one uploads log
 * files as a multipart form. Both calls carry two credentials decrypted from the companion arrays
 * by SecurityHelper, and the upload also sends the token held in AppIdentityStore. fetchToken
 * clears that stored token, so a token must be stored again before sendLogFile can send a
 * non-empty one. Before building the upload, sendLogFile hashes each file with SHA-256 and
 * broadcasts the hashes. Calls are returned without being executed.
 */
package app.filelog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.device2.AppIdentityStore
import logging.Logger
import app.logmodel.LogAuthRequest
import app.logmodel.LogAuthResponse
import app.logmodel.LogUploadResponse
import com.lge.media.lgsoundbar.security.SecurityHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.security.MessageDigest

class LogUploader {
    companion object {
        /**
         * Decrypted on each use and sent as the first credential in both the auth request and the
         * upload.
         */
        private val encryptedKeysA = arrayOf(
            "I/gxk4H9cLnVbJPkb9dSYYJIVrDGaEijZywKcgQ0oGgMb5kWtZj7rY9SGV9rP8An",
            "NJh79ZGJj0/jlg6ZQX+4N0CA21m1cHMOUAs0+r7KnGBr2pm3EErFMMHiQs/2F7gb",
            "oNdwkLMaiQsPr9dOOiIzOm/RZDfZ5+0AHPep+WfO896m6AJ8O6MHTBRcjDXobtqh",
        )

        /**
         * Decrypted on each use and sent as the second credential in both requests.
         */
        private val encryptedKeysB = arrayOf(
            "WDHKYnsTpDSYAWykuV9hiwh7Kvsobnm7IyUwmkLClstQAwwizTawPoSrywEdFUX6SgBLN37GfOMCuR5LTlBZ3Sy33B/hulsp4wL91IpxXC2SAGM2q7+3uw0ZDvF5LmbO1Eb3OKRxmHARTb83EFFF9hUbBclVJ4mEVHXEmUwhHp8OvFR/gkN0f6R1KN0vcTO6gYtz/ebhOCS5PBBsi3YzRGzC0gggswDzoy5xS4zp+Hi3i5I3zbRma6sfo77eui4/CJu8LeKbiOUQzwCL8W28okyrAcxJDnZyoRYblXQwRHcVZJTwyGtpzILSMWwQ8TOsCwLR8EW/OT74jU+Q1u+8BZHRIl2cb6MRA2wWpoqbN6I=",
            "70706sLiwkqOahomypHNN/RfCMCISlBInujoeLe2Yidl7Ck8nY00EFfcNIkQXOAqmFYboY9cblaFL1OwCh+HU8ai1U9GqMCDN42smLtQY9FkUe5pIRbMT4OP7DZo3l69LoChRmFIYe1SG7r9QUZTas4uEH67bAMenfNyf6ErPcDNh2syTRPda4+j16wXncgT4CIMj7m38f4QCWLv/LoRVEbV+qDUtzZROa3ISx3K52zk5No/PAg0wU+/0NL1qGa0L5Be2LnsLOvRabtqwI5ZUBNC8ke0liNx01KWkY07NeyCZve5KT3CJmQ7ca/WUQphphLj9SJClVeG2n38+4eUU9++NItLMIAJ6DrksbYnwDU=",
            "vEEJwNb3ZP+wGlJrALwBoIljQeygxTFZUvDCoDLCfZXo/YhDKdiymBc0LxLsihOVzN7/WA/VR3M2gHmGXbXaHqtoQA75DkKtBH2Tg7Z50eQZ6IvD8CJ8oLEbKsahXV+P0ij3kPBO96G7UUA0QVO3EY3f18svXEbActUmDWdAMDAgbwi5fVzsTqM6Do7Q+82bAlOIsHk94SJzjjoaMKWom95b5/sb+kTWjnj9ObqYBsDPH5zFqasaZZDe8+4/7yO96pH2A+v5cJJZgwG1HdQuwerCBEZzGmUa0qqtcSCI84DcJWvxbhplU/1Ocy0/+flb2pTR2of80vJhbfi7hBOmd3g9YI86FFnfABviJf234cQ=",
        )

        /**
         * A new Retrofit and OkHttpClient are built on every call, and the base URL is read from a
         * system property, with a fallback when the property is unset.
         */
        private fun createApi(): AlampApi {
            return Retrofit.Builder()
                .baseUrl(System.getProperty("lgsoundbar.logcollector.url", "https://logcollector.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient.Builder().build())
                .build()
                .create(AlampApi::class.java)
        }

        /**
         * 로그 서버 인증 토큰 요청.
         */
        fun fetchToken(context: Context): Call<LogAuthResponse> {
            // 혹시 남아있을 수 있는 이전 토큰 삭제
            AppIdentityStore.setAuthToken(
                context,
                ""
            )

            // Only the Call is built here, so the caller chooses whether to execute or enqueue it.
            return createApi().authenticate(
                LogAuthRequest(
                    SecurityHelper.getDecrypted(encryptedKeysA),
                    SecurityHelper.getDecrypted(encryptedKeysB)
                )
            )
        }

        /**
         * 로그 파일을 서버에 전송.
         *
         * @param logType 로그 종류
         * @param logFilePathList 전송할 파일 경로 목록
         */
        fun sendLogFile(
            context: Context, country: String, modelName: String,
            macAddress: String, logType: String,
            logFilePathList: ArrayList<String>
        ): Call<LogUploadResponse> {
            Logger.log("LogUploader sendLogFile")

            val multiPartList: MutableList<MultipartBody.Part> = mutableListOf()
            val bundle = Bundle()

            // Paths whose file does not exist are skipped without any error, so they produce
            // neither a part nor a hash; an empty list still yields an upload containing only the
            // form fields.
            logFilePathList.forEach {
                val file = File(it)
                if (file.exists()) {
                    // Only "DEBUG" gets text/plain; every other logType, including "USER", is sent
                    // as application/json.
                    val uploadRequest = if (logType == "DEBUG") {
                        file.asRequestBody(
                            "text/plain".toMediaType()
                        )
                    } else {
                        file.asRequestBody(
                            "application/json".toMediaType()
                        )
                    }

                    // Every file uses the same field name "data_file", so the server gets repeated
                    // parts that differ only by file name.
                    multiPartList.add(
                        MultipartBody.Part.createFormData(
                            "data_file",
                            file.name,
                            uploadRequest,
                        )
                    )

                    // 테스트 확인용 파일 SHA-256 해시
                    val digest = MessageDigest.getInstance("SHA-256")
                    // The file is read here, while the request is being built; the request body
                    // reads it again later when the call executes.
                    file.inputStream().use { input ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        // read returns -1 at end of stream, and the loop stops on any count that
                        // is not positive.
                        while (true) {
                            bytesRead = input.read(buffer)
                            if (bytesRead > 0) {
                                digest.update(buffer, 0, bytesRead)
                            } else {
                                break
                            }
                        }
                    }

                    // "state" is checked first, so a name containing both "state" and "event" uses
                    // the state key; files that match neither share the error key, and a later one
                    // overwrites an earlier one in the Bundle.
                    val key = if (file.name.contains("state")) {
                        "key_state_file_hash_for_test"
                    } else if (file.name.contains("event")) {
                        "key_event_file_hash_for_test"
                    } else {
                        "key_error_file_hash_for_test"
                    }

                    // joinToString uses ", " as its separator, so the 32 digest bytes read like
                    // "0x1a, 0xff, ..."; a byte of -1 is formatted as "0xff".
                    val value =
                        digest.digest().joinToString { String.Companion.format("0x%02x", it) }
                    bundle.putString(key, value)
                }
            }

            val intent =
                Intent("action_check_file_for_test").apply {
                    putExtra("key_bundle_for_test", bundle)
                }
            // Sent even when the Bundle is empty; only receivers that hold the named permission
            // receive it.
            context.sendBroadcast(
                intent,
                "com.lge.test.lgalamp.permission.ACTION_CHECK_FILE"
            )

            // An empty modelName is sent as the literal text "null".
            val m = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("modelName", modelName.ifEmpty { "null" })

            // The MAC address is added only for USER logs.
            if (macAddress.isNotEmpty() && logType == "USER") {
                m.addFormDataPart("macAddress", macAddress)
            }

            if (AppIdentityStore.getAppUniqueId(context).isNotEmpty()) {
                m.addFormDataPart("appUniqueId", AppIdentityStore.getAppUniqueId(context))
            }

            m.addFormDataPart("logType", logType)


            multiPartList.forEach { item ->
                item?.let { m.addPart(it) }
            }

            // The token is read at this point and is empty if fetchToken cleared it and nothing
            // has been stored since.
            return createApi().sendAvLog(
                country,
                SecurityHelper.getDecrypted(encryptedKeysA),
                AppIdentityStore.getAuthToken(context),
                SecurityHelper.getDecrypted(encryptedKeysB),
                m.build()
            )
        }
    }
}
