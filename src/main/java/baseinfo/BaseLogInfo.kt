/*
 * Serializable record combining mobile, OS, geo details and a language.
 */
package baseinfo

import kotlinx.serialization.Serializable

@Serializable
data class BaseLogInfo(

    val mobile: BaseMobileInfo,

    val os: BaseOsInfo,

    var language: String = "null",

    val geo: BaseGeoInfo,

)
