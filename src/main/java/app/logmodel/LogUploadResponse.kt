package app.logmodel

/**
 * Reply to a log upload: where the collector stored the files, and their names.
 */
data class LogUploadResponse(
    val created: String,
    val alampCountry: String,
    val modelName: String,
    val logType: String,
    val logLocation: String,
    val logFileNames: Array<String>
)
