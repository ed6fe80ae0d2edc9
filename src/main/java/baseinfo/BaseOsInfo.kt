/*
 * Serializable holder of an OS version; input without a version decodes to the literal text
 * "null".
 */
package baseinfo

import kotlinx.serialization.Serializable

@Serializable
data class BaseOsInfo(

  var version: String = "null",

)
