/*
 * Picks a device group from a name by substring keyword search; each group lists the info
 * categories its logs carry. The lookup walks groups in declaration order.
 */
package stateinfo

enum class ModelGroup(
    val modelNameArray: Array<String>,
    val stateItemArray: Array<InfoCategory>
) {
    /**
     * Declared before SOUNDBAR_WF, so a name holding both "bluetooth" and "wifi" resolves to this
     * group.
     */
    SOUNDBAR_BT(arrayOf("bluetooth"), arrayOf(
        InfoCategory.MODEL_INFO,
        InfoCategory.APP_INFO,
        InfoCategory.HARDWARE_INFO,
        InfoCategory.BASIC_INFO,
        InfoCategory.SOUND_INFO,
        InfoCategory.SPEAKER_INFO,
        InfoCategory.TONE_INFO,
        InfoCategory.ETC_INFO,
        InfoCategory.HW_INFO
    )),
    SOUNDBAR_WF(arrayOf("wifi"),arrayOf(
        InfoCategory.MODEL_INFO,
        InfoCategory.APP_INFO,
        InfoCategory.HARDWARE_INFO,
        InfoCategory.BASIC_INFO,
        InfoCategory.SOUND_INFO,
        InfoCategory.SPEAKER_INFO,
        InfoCategory.TONE_INFO,
        InfoCategory.ETC_INFO,
        InfoCategory.HW_INFO
    )),
    /**
     * The empty keyword is contained in every string, so this last group catches any name the
     * others miss.
     */
    ETC(arrayOf(""), arrayOf(
        InfoCategory.MODEL_INFO
    )),;

    companion object {
        // First group whose keyword occurs in the name; ETC otherwise
        fun modelName(name: String) : ModelGroup {
            values().forEach { group ->
                group.modelNameArray.forEach {
                    if (name.contains(it)) {
                        return group
                    }
                }
            }

            return ETC
        }
    }
}
