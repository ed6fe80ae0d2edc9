/*
 * Each member forwards to the Timber call of its level with its arguments unchanged, so what gets
 * printed depends on the Timber trees the app has planted, and nothing is printed while none is.
 * The names are aliases over five levels: verbose and trace; debug, log, logf and logFormat; info
 * and infoFormat; warn and warning; and error with its Throwable forms exception, logException and
 * logError.
 */
package logging

import timber.log.Timber

/**
 * The app's one logging facade, over Timber. Messages are printf-style; the Throwable forms log at
 * error level, warn(Throwable) at warning level. Java calls the members statically, Kotlin also
 * through Logger.main.
 */
class Logger {
    companion object main {
        /**
         * The spread operator passes args to Timber as separate format arguments, not as a single
         * array argument.
         */
        @JvmStatic fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
        @JvmStatic fun trace(message: String?, vararg args: Any?) = Timber.v(message, *args)
        @JvmStatic fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
        @JvmStatic fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
        @JvmStatic fun logf(message: String?, vararg args: Any?) = Timber.d(message, *args)
        @JvmStatic fun logFormat(message: String?, vararg args: Any?) = Timber.d(message, *args)
        @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
        @JvmStatic fun infoFormat(message: String?, vararg args: Any?) = Timber.i(message, *args)
        @JvmStatic fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
        @JvmStatic fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
        @JvmStatic fun warn(t: Throwable?) = Timber.w(t)
        @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
        @JvmStatic fun error(t: Throwable?) = Timber.e(t)
        @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
        @JvmStatic fun exception(t: Throwable?) = Timber.e(t)
        @JvmStatic fun logException(t: Throwable?) = Timber.e(t)
        @JvmStatic fun logError(t: Throwable?) = Timber.e(t)
    }
}
