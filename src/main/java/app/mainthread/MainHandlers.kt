package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

/**
 * 메인 [Looper]의 [Handler]를 사용하는 메인 스레드 dispatcher.
 */
object MainHandlers {
    /** 생성에 실패하면 null. */
    @JvmField
    val mainDispatcher: MainDispatcherBase? = runCatching {
        // Any failure while building the handler is swallowed here, leaving mainDispatcher null.
        HandlerContext(
            createMainHandler(Looper.getMainLooper(), true)
        )
    }.getOrNull()

    /**
     * Creates the Handler used for main-thread dispatch.
     * - API 28+: uses [Handler.createAsync] if [markAsync] is true
     * - below API 28: best-effort async via (Looper, Callback, async) constructor
     */
    @JvmStatic
    @VisibleForTesting
    fun createMainHandler(looper: Looper, markAsync: Boolean): Handler {
        // With markAsync false, the result is a plain synchronous Handler on any API level.
        if (!markAsync) return Handler(looper)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so it is invoked below with a null receiver.
            val m = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            val handler = m.invoke(null, looper)
            return handler as Handler
        }

        //  below API 28 (best-effort async):
        val ctor = try {
            // If this constructor cannot be found, the code falls back to a synchronous Handler.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // old platforms w/o the async constructor
            return Handler(looper)
        }
        // A null callback means messages go to the Handler's own dispatch; true marks it async.
        return ctor.newInstance(looper, null, true)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
