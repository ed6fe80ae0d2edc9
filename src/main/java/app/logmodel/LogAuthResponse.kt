package app.logmodel

/**
 * Reply to the auth request: the token for x-alamp-authorization, and the country and city the
 * collector placed the phone in.
 */
data class LogAuthResponse(
    val token: String,
    val country: String,
    val city: String
)
