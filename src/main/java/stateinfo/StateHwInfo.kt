package stateinfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Default arrays have fixed lengths: key_count has 22 entries of -999, codec_playtime has 8, and
 * each int used_time array has 2 entries of -9999.
 */
@Serializable
data class StateHwInfo(
    @SerialName("key_count")
    var keyCount: IntArray = IntArray(22) { -999 },

    @SerialName("used_time_neural_x")
    var usedTimeNeuralX: IntArray = IntArray(2) { -9999 },

    @SerialName("used_time_smart_upmix")
    var usedTimeSmartUpmix: IntArray = IntArray(2) { -9999 },

    @SerialName("used_time_auto_volume")
    var usedTimeAutoVolume: IntArray = IntArray(2) { -9999 },

    @SerialName("used_time_wow_orchestra")
    var usedTimeWowOrchestra: IntArray = IntArray(2) { -9999 },

    @SerialName("used_time_night_time")
    var usedTimeNightTime: IntArray = IntArray(2) { -9999 },

    @SerialName("used_time_drc")
    var usedTimeDRC: IntArray = IntArray(2) { -9999 },

    @SerialName("used_time_fn")
    var usedTimeFn: ArrayList<String> = ArrayList(),

    @SerialName("used_time_eq")
    var usedTimeEQ: ArrayList<String> = ArrayList(),

    @SerialName("codec_playtime")
    var codecPlaytime: IntArray = IntArray(8) { -9999 },

    @SerialName("cec_vendor_mac")
    var cecVendorMac: String = "null"
) {
    companion object {
        fun serializer(): KSerializer<StateHwInfo> = Serializer

        @JvmStatic
        fun writeSelf(self: StateHwInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Indices 0 to 10 must follow the addElement order in Serializer. All eleven elements
            // are written, even when unchanged from their defaults.
            val intArraySerializer = IntArraySerializer
            output.encodeSerializableElement(serialDesc, 0, intArraySerializer, self.keyCount)
            output.encodeSerializableElement(serialDesc, 1, intArraySerializer, self.usedTimeNeuralX)
            output.encodeSerializableElement(serialDesc, 2, intArraySerializer, self.usedTimeSmartUpmix)
            output.encodeSerializableElement(serialDesc, 3, intArraySerializer, self.usedTimeAutoVolume)
            output.encodeSerializableElement(serialDesc, 4, intArraySerializer, self.usedTimeWowOrchestra)
            output.encodeSerializableElement(serialDesc, 5, intArraySerializer, self.usedTimeNightTime)
            output.encodeSerializableElement(serialDesc, 6, intArraySerializer, self.usedTimeDRC)
            val stringSerializer = StringSerializer
            // usedTimeFn and usedTimeEQ are string lists, unlike the other used_time fields, which
            // are int arrays.
            output.encodeSerializableElement(serialDesc, 7, ArrayListSerializer(stringSerializer), self.usedTimeFn)
            output.encodeSerializableElement(serialDesc, 8, ArrayListSerializer(stringSerializer), self.usedTimeEQ)
            output.encodeSerializableElement(serialDesc, 9, intArraySerializer, self.codecPlaytime)
            // cecVendorMac is non-null. Its default is the four-letter text "null", written as a
            // plain string element.
            output.encodeStringElement(serialDesc, 10, self.cecVendorMac)
        }
    }

    // Arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects both null and a different runtime class in one check.
        if (javaClass != other?.javaClass) return false

        other as StateHwInfo

        if (!keyCount.contentEquals(other.keyCount)) return false
        if (!usedTimeNeuralX.contentEquals(other.usedTimeNeuralX)) return false
        if (!usedTimeSmartUpmix.contentEquals(other.usedTimeSmartUpmix)) return false
        if (!usedTimeAutoVolume.contentEquals(other.usedTimeAutoVolume)) return false
        if (!usedTimeWowOrchestra.contentEquals(other.usedTimeWowOrchestra)) return false
        if (!usedTimeNightTime.contentEquals(other.usedTimeNightTime)) return false
        if (!usedTimeDRC.contentEquals(other.usedTimeDRC)) return false
        // ArrayList equality already compares elements in order, so these two fields need no
        // contentEquals.
        if (usedTimeFn != other.usedTimeFn) return false
        if (usedTimeEQ != other.usedTimeEQ) return false
        if (!codecPlaytime.contentEquals(other.codecPlaytime)) return false
        if (cecVendorMac != other.cecVendorMac) return false

        return true
    }

    // Must cover the same fields as equals, using content hashes for arrays so equal instances
    // hash alike. A new field needs equals, hashCode, writeSelf and the descriptor updated
    // together.
    override fun hashCode(): Int {
        var result = keyCount.contentHashCode()
        result = 31 * result + usedTimeNeuralX.contentHashCode()
        result = 31 * result + usedTimeSmartUpmix.contentHashCode()
        result = 31 * result + usedTimeAutoVolume.contentHashCode()
        result = 31 * result + usedTimeWowOrchestra.contentHashCode()
        result = 31 * result + usedTimeNightTime.contentHashCode()
        result = 31 * result + usedTimeDRC.contentHashCode()
        result = 31 * result + usedTimeFn.hashCode()
        result = 31 * result + usedTimeEQ.hashCode()
        result = 31 * result + codecPlaytime.contentHashCode()
        result = 31 * result + cecVendorMac.hashCode()
        return result
    }

    object Serializer : GeneratedSerializer<StateHwInfo> {
        override val descriptor: SerialDescriptor

        init {
            // 11 must equal the number of addElement calls and the highest writeSelf index plus
            // one.
            val serialDescriptor = PluginGeneratedSerialDescriptor("com.lge.media.lgsoundbar.lgalamp.stateinfo.StateHwInfo", this, 11)
            // true marks each element optional in the descriptor.
            serialDescriptor.addElement("key_count", true)
            serialDescriptor.addElement("used_time_neural_x", true)
            serialDescriptor.addElement("used_time_smart_upmix", true)
            serialDescriptor.addElement("used_time_auto_volume", true)
            serialDescriptor.addElement("used_time_wow_orchestra", true)
            serialDescriptor.addElement("used_time_night_time", true)
            serialDescriptor.addElement("used_time_drc", true)
            serialDescriptor.addElement("used_time_fn", true)
            serialDescriptor.addElement("used_time_eq", true)
            serialDescriptor.addElement("codec_playtime", true)
            serialDescriptor.addElement("cec_vendor_mac", true)
            descriptor = serialDescriptor
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            val intArraySerializer = IntArraySerializer
            val stringSerializer = StringSerializer
            // Position i is the serializer for element i: seven int arrays, two string lists, one
            // int array, then one string.
            return arrayOf(
                intArraySerializer,
                intArraySerializer,
                intArraySerializer,
                intArraySerializer,
                intArraySerializer,
                intArraySerializer,
                intArraySerializer,
                ArrayListSerializer(stringSerializer),
                ArrayListSerializer(stringSerializer),
                intArraySerializer,
                stringSerializer
            )
        }

        override fun serialize(encoder: Encoder, value: StateHwInfo) {
            val descriptor = descriptor
            // Elements are written only between beginStructure and endStructure.
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }
}
