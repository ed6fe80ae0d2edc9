/*
 * Model section of a state log; every field has a default, so it can be built empty.
 * @EncodeDefault writes the first four fields even at their defaults, while firmwares follows the
 * encoder's default setting.
 */
package stateinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StateModelInfo constructor(
    @EncodeDefault
    @SerialName("name")
    var name: String = "",
    @EncodeDefault
    @SerialName("support_type")
    var supportType: String = "null",
    @EncodeDefault
    @SerialName("support_rear")
    var supportRear: StateLogInfo.YesNoState = StateLogInfo.YesNoState.NOT_SUPPORT,
    @EncodeDefault
    @SerialName("support_thinq")
    var supportThinQ: StateLogInfo.YesNoState = StateLogInfo.YesNoState.NOT_SUPPORT,
    @SerialName("firmwares")
    var firmwares: ArrayList<String> = ArrayList()
)
