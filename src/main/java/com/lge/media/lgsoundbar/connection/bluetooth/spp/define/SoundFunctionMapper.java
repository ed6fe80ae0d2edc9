/*
 * Maps each sound-function code to a display string resource and to its SppInputSource. It
 * converts in both directions by scanning values() in declaration order. A lookup that finds
 * nothing falls back to BLUETOOTH rather than null, so callers always get a constant.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import com.lge.media.lgsoundbar.R;

import lombok.Getter;

@Getter
public enum SoundFunctionMapper {
    /**
     * Code 0x00 is also the fallback of both lookups, so an unknown code or source cannot be told
     * apart from a real Bluetooth one.
     */
    BLUETOOTH(0x00, R.string.sound_function_bluetooth, SppInputSource.BLUETOOTH),
    LG_TV(0x19, R.string.sound_function_lg_tv, SppInputSource.LG_TV),
    USB_1(0x04, R.string.sound_function_usb_1, SppInputSource.USB_1),
    USB_2(0x05, R.string.sound_function_usb_2, SppInputSource.USB_2),
    AUX_1(0x06, R.string.sound_function_aux_1, SppInputSource.AUX),
    PORTABLE(0x08, R.string.sound_function_portable, SppInputSource.PORTABLE),
    HDMI_IN_1(0x12, R.string.sound_function_hdmi_in_1, SppInputSource.HDMI_1),
    HDMI_IN_2(0x13, R.string.sound_function_hdmi_in_2, SppInputSource.HDMI_2),
    HDMI_IN_3(0x14, R.string.sound_function_hdmi_in_3, SppInputSource.HDMI_3),
    ARC(0x1A, R.string.sound_function_arc, SppInputSource.ARC),
    EARC(0x1E, R.string.sound_function_earc, SppInputSource.EARC),
    OPT_HDMI_ARC(0x1C, R.string.sound_function_optical, SppInputSource.OPT_HDMI_ARC),
    OPTICAL_1(0x15, R.string.sound_function_optical_1, SppInputSource.OPTICAL_1),
    OPTICAL_2(0x16, R.string.sound_function_optical_2, SppInputSource.OPTICAL_2),
    /**
     * LG_OPT has no input source, so fromMajorCommand(null) returns it, since it is the first
     * constant whose majorCmd is null.
     */
    LG_OPT(0x1D, R.string.sound_function_lg_opt, null),
    FM(0x0A, R.string.sound_function_fm, SppInputSource.FM),
    TV_REAR(0x10, R.string.sound_function_tv_rear, SppInputSource.TV_REAR),
    TV_BRAROLIN(0x18, R.string.sound_function_tv_brarolin, SppInputSource.TV_BRAROLIN),
    /**
     * NULL and NOT_SUPPORT share code 9999 and ERROR, and both lookups return NULL because it is
     * declared first, so NOT_SUPPORT is reached only by name.
     */
    NULL(9999, R.string.sound_function_null, SppInputSource.ERROR),
    NOT_SUPPORT(9999, R.string.sound_function_null, SppInputSource.ERROR);

    private final int index;
    private final SppInputSource majorCmd;
    private final int nameResId;

    SoundFunctionMapper(int index, int resId, SppInputSource majorCmd) {
        this.index = index;
        this.nameResId = resId;
        this.majorCmd = majorCmd;
    }

    /**
     * First match wins: fromIndex(0x1A) returns ARC, and fromIndex(0x99) returns BLUETOOTH.
     */
    public static SoundFunctionMapper fromIndex(int index) {
        for (SoundFunctionMapper model : SoundFunctionMapper.values()) {
            if (model.index == index) {
                return model;
            }
        }

        // Default return value when cannot found index.
        return BLUETOOTH;
    }

    public static SoundFunctionMapper fromMajorCommand(SppInputSource majorCmd) {
        for (SoundFunctionMapper model : SoundFunctionMapper.values()) {
            if (model.majorCmd == majorCmd) {
                return model;
            }
        }

        // Default return value when no major command matches.
        return BLUETOOTH;
    }
}
