package app.label

/**
 * Labels an owner's manual handling event for a named device under a fixed title. The event's log
 * string is the subtitle and the device name is the placeholder. Empty text is not overridden
 * here.
 */
class OwnersManualStatus(
    private val event: OwnersManualEvent,
    private val deviceName: String
) : DeviceLabel() {
    override fun getTitle(): String =
        "Owners Manual Status"

    override fun getSubtitle(): String =
        event.logString

    override fun getPlaceholder(): String? =
        deviceName

    /**
     * The log strings differ in capitalisation, for example CheckGscs and isTypeHTML, and appear
     * exactly as written in the subtitle.
     */
    enum class OwnersManualEvent(val logString: String) {
        CHECK_GSCS("CheckGscs"),
        IS_TYPE_HTML("isTypeHTML"),
        IS_TYPE_UNKNOWN("isTypeUnknown"),
        OPEN_PDF_CHOOSER("openPdfChooser"),
        PROCESS_PDF_DOWNLOAD("processPdfDownload"),
        PDF_DOWNLOAD_FAIL("pdfDownloadFail"),
        PDF_DOWNLOAD_CANCEL("pdfDownloadCancel"),
        NO_PDF_VIEWER("NoPdfViewer")
    }
}
