package baseinfo

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// All fields are always written, even when they hold their default values.
@Serializable
data class BaseMobileInfo(

    @EncodeDefault
    var brand: String = "null",

    @EncodeDefault
    var model: String = "null",

    @EncodeDefault
    var marketing: String = "ns",

    @EncodeDefault
    @SerialName("wifi_ch")
    var wifiCh: String = "null",

    @EncodeDefault
    @SerialName("wifi_bw")
    var wifiBw: String = "null",

)
