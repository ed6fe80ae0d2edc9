/*
 * Holds hardware usage counters as a serializable data class whose fields are written under
 * snake_case names. A data class compares IntArray fields by reference, so equals and hashCode are
 * overridden to compare and hash the arrays by content. The lists and the string use their own
 * value equality. The fields are mutable vars, so an instance must not change while it sits in a
 * hash-based set or map.
 */
package stateinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Default arrays have fixed lengths: key_count has 22 entries of -999, codec_playtime has 8, and
 * each int used_time array has 2 entries of -9999. All eleven elements are written, even when
 * unchanged from their defaults.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StateHwInfo(
    @EncodeDefault
    @SerialName("key_count")
    var keyCount: IntArray = IntArray(22) { -999 },

    @EncodeDefault
    @SerialName("used_time_neural_x")
    var usedTimeNeuralX: IntArray = IntArray(2) { -9999 },

    @EncodeDefault
    @SerialName("used_time_smart_upmix")
    var usedTimeSmartUpmix: IntArray = IntArray(2) { -9999 },

    @EncodeDefault
    @SerialName("used_time_auto_volume")
    var usedTimeAutoVolume: IntArray = IntArray(2) { -9999 },

    @EncodeDefault
    @SerialName("used_time_wow_orchestra")
    var usedTimeWowOrchestra: IntArray = IntArray(2) { -9999 },

    @EncodeDefault
    @SerialName("used_time_night_time")
    var usedTimeNightTime: IntArray = IntArray(2) { -9999 },

    @EncodeDefault
    @SerialName("used_time_drc")
    var usedTimeDRC: IntArray = IntArray(2) { -9999 },

    @EncodeDefault
    @SerialName("used_time_fn")
    var usedTimeFn: ArrayList<String> = ArrayList(),

    @EncodeDefault
    @SerialName("used_time_eq")
    var usedTimeEQ: ArrayList<String> = ArrayList(),

    @EncodeDefault
    @SerialName("codec_playtime")
    var codecPlaytime: IntArray = IntArray(8) { -9999 },

    @EncodeDefault
    @SerialName("cec_vendor_mac")
    var cecVendorMac: String = "null"
) {
    // Arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        // The same instance returns true before any array is scanned.
        if (this === other) return true
        // Null, or an object of any other runtime class, returns false here.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees that this cast succeeds.
        other as StateHwInfo

        // contentEquals checks length and then each element, so two separate default arrays of 22
        // entries of -999 compare equal.
        if (!keyCount.contentEquals(other.keyCount)) return false
        if (!usedTimeNeuralX.contentEquals(other.usedTimeNeuralX)) return false
        if (!usedTimeSmartUpmix.contentEquals(other.usedTimeSmartUpmix)) return false
        if (!usedTimeAutoVolume.contentEquals(other.usedTimeAutoVolume)) return false
        if (!usedTimeWowOrchestra.contentEquals(other.usedTimeWowOrchestra)) return false
        if (!usedTimeNightTime.contentEquals(other.usedTimeNightTime)) return false
        if (!usedTimeDRC.contentEquals(other.usedTimeDRC)) return false
        // ArrayList equality already compares elements in order, so no content call is needed.
        if (usedTimeFn != other.usedTimeFn) return false
        if (usedTimeEQ != other.usedTimeEQ) return false
        if (!codecPlaytime.contentEquals(other.codecPlaytime)) return false
        // Strings compare by value, and the default is the literal text null, not a null
        // reference.
        if (cecVendorMac != other.cecVendorMac) return false

        return true
    }

    // Must cover the same fields as equals, using content hashes for arrays so equal instances
    // hash alike. A new field needs equals and hashCode updated together.
    override fun hashCode(): Int {
        // Each later field multiplies the running value by 31 and adds its own hash, so field
        // order matters. For example, a running value of 1 and a next hash of 2 give 33. Int
        // overflow wraps silently.
        var result = keyCount.contentHashCode()
        result = 31 * result + usedTimeNeuralX.contentHashCode()
        result = 31 * result + usedTimeSmartUpmix.contentHashCode()
        result = 31 * result + usedTimeAutoVolume.contentHashCode()
        result = 31 * result + usedTimeWowOrchestra.contentHashCode()
        result = 31 * result + usedTimeNightTime.contentHashCode()
        result = 31 * result + usedTimeDRC.contentHashCode()
        // A list's hashCode is built from its elements, which matches the element-wise equality
        // used in equals.
        result = 31 * result + usedTimeFn.hashCode()
        result = 31 * result + usedTimeEQ.hashCode()
        result = 31 * result + codecPlaytime.contentHashCode()
        result = 31 * result + cecVendorMac.hashCode()
        return result
    }
}
