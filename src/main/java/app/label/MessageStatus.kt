/*
 * Labels a sent or received command with its direction as subtitle, the command name as
 * placeholder and a hex dump of its payload.
 */
package app.label

class MessageStatus @JvmOverloads constructor(
    private val event: MessageDirection,
    private val command: String,
    private val data: ByteArray = byteArrayOf()
) : DeviceLabel() {
    override fun getTitle(): String =
        "Message Status"

    override fun getSubtitle(): String =
        event.logString

    override fun getPlaceholder(): String? =
        "Command : $command"

    /**
     * Bytes {0x0A, 0xFF} give "Data : 0x0a 0xff"; an empty payload gives "-".
     */
    override fun getEmptyText(): String? =
        if (data.isNotEmpty()) "Data : ${formatData(data)}" else "-"

    // Renders each byte as a hex literal, separated by spaces
    private fun formatData(data: ByteArray): String {
        // %02x writes two lowercase hex digits, and a negative byte prints as its unsigned value,
        // for example -1 becomes ff.
        return data.joinToString(separator = " ") {
            "0x%02x".format(it)
        }
    }

    enum class MessageDirection(val logString: String) {
        SEND("Send"),
        RECEIVE("Receive")
    }
}
