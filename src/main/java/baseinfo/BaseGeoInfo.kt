/*
 * Serializable country and city, each defaulting to the literal text "null".
 */
package baseinfo

import kotlinx.serialization.Serializable

@Serializable
data class BaseGeoInfo(

  var country: String = "null",
  var city: String = "null",

)
