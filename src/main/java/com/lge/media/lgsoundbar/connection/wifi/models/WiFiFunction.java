/*
 * Maps the device's input function index to a title, an icon selector and an InputSource ordinal.
 * The indexes skip 5, 8, 13 and 14, so from HDMI1 onward an index is larger than its constant's
 * ordinal. Unlike the other lookups here, fromFunctionIndex returns null instead of a default.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import com.lge.media.lgsoundbar.R;

import app.audio2.InputSource;

public enum WiFiFunction {
    WIFI(0, R.string.mush_func_wifi, R.drawable.selector_func_wifi, InputSource.WIFI.ordinal()),
    BLUETOOTH(1, R.string.mush_func_bt, R.drawable.selector_func_bt, InputSource.BLUETOOTH.ordinal()),
    PORTABLE(2, R.string.mush_func_portable_in, R.drawable.selector_func_port_in, InputSource.PORTABLE.ordinal()),
    AUX(3, R.string.mush_func_aux, R.drawable.selector_func_port_in, InputSource.AUX.ordinal()),
    OPTICAL1(4, R.string.mush_func_optical, R.drawable.selector_func_optical, InputSource.OPTICAL_1.ordinal()),
    /**
     * Index 6 with ordinal 5, the first constant where the two differ.
     */
    HDMI1(6, R.string.mush_func_hdmi, R.drawable.selector_func_hdmi, InputSource.HDMI_IN_1.ordinal()),
    ARC(7, R.string.mush_func_arc, R.drawable.selector_func_hdmi, InputSource.HDMI_ARC.ordinal()),
    OPTICAL2(9, R.string.mush_func_optical_2, R.drawable.selector_func_optical, InputSource.OPTICAL_2.ordinal()),
    HDMI2(10, R.string.mush_func_hdmi_2, R.drawable.selector_func_hdmi, InputSource.HDMI_IN_2.ordinal()),
    HDMI3(11, R.string.mush_func_hdmi_3, R.drawable.selector_func_hdmi, InputSource.HDMI_IN_3.ordinal()),
    LGTV(12, R.string.mush_func_lg_tv, R.drawable.selector_func_lge_tv, InputSource.LG_TV.ordinal()),
    OPTICAL_HDMIARC(15, R.string.mush_func_opt_hdmiarc, R.drawable.selector_func_coaxial, InputSource.OPT_HDMI_ARC.ordinal()),
    LG_OPTICAL(16, R.string.mush_func_lg_optical, R.drawable.selector_func_optical, InputSource.LG_OPTICAL.ordinal()),
    FM(17, R.string.mush_func_fm, R.drawable.selector_func_fm, InputSource.FM.ordinal()),
    /**
     * Shares its title and icon with USB and differs only in index and InputSource.
     */
    USB_HIDDEN(18, R.string.mush_func_usb, R.drawable.selector_func_usb, InputSource.USB_HIDDEN.ordinal()),
    USB(19, R.string.mush_func_usb, R.drawable.selector_func_usb, InputSource.USB.ordinal()),
    EARC(20, R.string.mush_func_earc, R.drawable.selector_func_hdmi, InputSource.EARC.ordinal()),
    WOW_CAST(21, R.string.mush_func_wow_cast, R.drawable.selector_func_hdmi, InputSource.WOW_CAST.ordinal());


    private final int functionIndex;
    private final int titleRes;
    private final int functionIconRes;
    /**
     * Holds an InputSource ordinal, so its value follows InputSource's declaration order.
     */
    private final int functionType;

    /**
     * Returns null for any unmatched index, such as 5 or 13, so callers must check the result.
     */
    public static WiFiFunction fromFunctionIndex(int i) {
        for (WiFiFunction between : values()) {
            if (between.getFunctionIndex() == i) {
                return between;
            }
        }
        return null;
    }

    WiFiFunction(int index, int titleRes, int functionIconRes, int functionType) {
        this.functionIndex = index;
        this.titleRes = titleRes;
        this.functionIconRes = functionIconRes;
        this.functionType = functionType;
    }

    public int getFunctionIndex() {
        return this.functionIndex;
    }

    public int getFunctionType() {
        return this.functionType;
    }

    public int getTitleRes() {
        return this.titleRes;
    }
}
