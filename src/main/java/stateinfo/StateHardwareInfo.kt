package stateinfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import stateinfo.StateInfo.ConnectionState

/**
 * Declared order is the wire order: index 0 is used_time, and indices 1 to 4 are the connection
 * states.
 */
@Serializable
data class StateHardwareInfo(
    @SerialName("used_time")
    var usedTime: Int = -9999,

    @SerialName("brarolin_connected")
    var brarolinConnected: ConnectionState = ConnectionState.NOT_SUPPORT,

    @SerialName("rear_connected")
    var rearConnected: ConnectionState = ConnectionState.NOT_SUPPORT,

    @SerialName("rear_left_connected")
    var rearLeftConnected: ConnectionState = ConnectionState.NOT_SUPPORT,

    @SerialName("rear_right_connected")
    var rearRightConnected: ConnectionState = ConnectionState.NOT_SUPPORT
) {
    companion object {
        fun serializer(): KSerializer<StateHardwareInfo> = Serializer

        @JvmStatic
        fun writeSelf(self: StateHardwareInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Indices must match the addElement order in Serializer. Every field is written, even
            // while it still holds its default.
            output.encodeIntElement(serialDesc, 0, self.usedTime)
            val connectionSerializer = ConnectionState.Serializer
            output.encodeSerializableElement(serialDesc, 1, connectionSerializer, self.brarolinConnected)
            output.encodeSerializableElement(serialDesc, 2, connectionSerializer, self.rearConnected)
            output.encodeSerializableElement(serialDesc, 3, connectionSerializer, self.rearLeftConnected)
            output.encodeSerializableElement(serialDesc, 4, connectionSerializer, self.rearRightConnected)
        }
    }

    object Serializer : GeneratedSerializer<StateHardwareInfo> {
        override val descriptor: SerialDescriptor

        init {
            // The count 5 must equal the number of addElement calls and writeSelf indices.
            val serialDescriptor = PluginGeneratedSerialDescriptor("com.lge.media.lgsoundbar.lgalamp.stateinfo.StateHardwareInfo", this, 5)
            // true marks each element optional in the descriptor, so a decoder may accept input
            // without it.
            serialDescriptor.addElement("used_time", true)
            serialDescriptor.addElement("brarolin_connected", true)
            serialDescriptor.addElement("rear_connected", true)
            serialDescriptor.addElement("rear_left_connected", true)
            serialDescriptor.addElement("rear_right_connected", true)
            descriptor = serialDescriptor
        }

        /**
         * Position i supplies the serializer for element i: IntSerializer at 0, then four
         * ConnectionState serializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                IntSerializer,
                ConnectionState.Serializer,
                ConnectionState.Serializer,
                ConnectionState.Serializer,
                ConnectionState.Serializer
            )
        }

        override fun serialize(encoder: Encoder, value: StateHardwareInfo) {
            val descriptor = descriptor
            // writeSelf must run between beginStructure and endStructure, or the structure is left
            // open.
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }
}
