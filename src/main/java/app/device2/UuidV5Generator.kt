/*
 * Derives a name-based version 5 UUID. fromName feeds SHA-1 the 16 bytes of a fixed namespace
 * UUID, then the uppercased name. It keeps the first 16 of the 20 digest bytes, overwrites the
 * version and variant bits, and rebuilds a UUID. toBytes and fromBytes convert between a UUID and
 * its big-endian bytes. Because of the uppercasing, "abc" and "ABC" give the same UUID.
 */
package app.device2

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import logging.Logger

object UuidV5Generator {
    private val namespaceOid: UUID =
        UUID.fromString("6ba7b812-9dad-11d1-80b4-00c04fd430c8") //ISO OID

    private fun toBytes(uuid: UUID): ByteArray {
        val b = ByteArray(16)
        val msb = uuid.mostSignificantBits
        val lsb = uuid.leastSignificantBits

        var i = 0
        while (i < 8) {
            // When i is 0 the shift is 56 bits, so b[0] gets the highest byte of msb.
            b[i] = (msb shr 8 * (7 - i) and 0xFF).toByte()
            i++
        }
        i = 8
        while (i < 16) {
            b[i] = (lsb shr 8 * (15 - i) and 0xFF).toByte()
            i++
        }
        return b
    }

    private fun fromBytes(bytes: ByteArray): UUID {
        var msb: Long = 0
        var lsb: Long = 0
        for (i in 0..7) {
            msb = (msb shl 8) or (bytes[i].toLong() and 0xffL)
        }
        for (i in 8..15) {
            lsb = (lsb shl 8) or (bytes[i].toLong() and 0xffL)
        }
        return UUID(msb, lsb)
    }

    fun fromName(name: String): UUID? {
        if (name.isEmpty()) {
            Logger.error("name is empty")
            return null
        }

        try {
            val sha1 = MessageDigest.getInstance("SHA-1")
            sha1.update(toBytes(namespaceOid))
            sha1.update(name.uppercase().toByteArray())
            val digest = sha1.digest()
            val shortDigest = digest.copyOfRange(0, 16)

            val result: ByteArray = shortDigest
            // For example 0xA7 keeps its low nibble 0x07 and becomes 0x57, and below, byte 8 of
            // 0xFF becomes 0xBF.
            result[6] = ((result[6].toInt() and 0x0f) or 0x50).toByte() // set version to 5
            result[8] = ((result[8].toInt() and 0x3f) or 0x80).toByte() // set variant bits to 10
            return fromBytes(result)
        } catch (e: NoSuchAlgorithmException) {
            Logger.error("SHA-1 is not supported")
            return null
        }
    }
}
