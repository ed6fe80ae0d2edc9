/*
 * Holds a result paired with a callback run on cancellation.
 */
package app.coroutines

data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
