package app.logmodel

/**
 * Body of the log collector's auth request: the two client keys, in the order the upload
 * headers carry them (x-alamp-model, X-alamp-clientid).
 */
data class LogAuthRequest(
    val model: String,
    val clientId: String
)
