package stateinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

// Every property is written out, default values included.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StateToneInfo(
    @EncodeDefault
    var bass: Int = -9999,
    @EncodeDefault
    var mid: Int = -9999,
    @EncodeDefault
    var treble: Int = -9999
)
