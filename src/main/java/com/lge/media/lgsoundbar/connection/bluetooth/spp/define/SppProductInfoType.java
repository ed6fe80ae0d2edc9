/*
 * Byte codes for product information fields, plus offset pairs where each field's length byte sits
 * one before its data and each pair is 0x10 past the previous one.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Getter;

public enum SppProductInfoType {

    ERROR((byte) 0xFF),
    PRODUCT_NO((byte) 0x00),
    PRODUCT_NAME((byte) 0x01),
    MODEL_NAME((byte) 0x02),
    FIRM_TYPE((byte) 0x03),
    IMAGE_VERSION((byte) 0x04),
    COUNTRY_CODE((byte) 0x05),
    COMPLETE_RESPONSE_FLAG((byte) 0x06),

    INFO_ALL((byte) 0x07),
    INFO_END((byte) 0xFF),

    PTR_PRODUCT_NO_LENGTH((byte) 0x03),
    PTR_PRODUCT_NO((byte) 0x04),

    PTR_PRODUCT_NAME_LENGTH((byte) 0x13),
    PTR_PRODUCT_NAME((byte) 0x14),

    /**
     * For example, the model name length is at 0x23 and its data at 0x24.
     */
    PTR_MODEL_NAME_LENGTH((byte) 0x23),
    PTR_MODEL_NAME((byte) 0x24),

    PTR_FIRM_TYPE_LENGTH((byte) 0x33),
    PTR_FIRM_TYPE((byte) 0x34),

    PTR_IMAGE_VER_LENGTH((byte) 0x43),
    PTR_IMAGE_VER((byte) 0x44),

    PTR_COUNTRY_CODE_LENGTH((byte) 0x53),
    PTR_COUNTRY_CODE((byte) 0x54),

    PTR_COMPLETE_ENABLE((byte) 0x63);

    @Getter
    private final byte value;

    SppProductInfoType(int value) {
        this.value = (byte) value;
    }

    /**
     * Returns the first constant declared with the byte, and several constants share one. For
     * example, 0xFF gives ERROR, never INFO_END, and 0x03 gives FIRM_TYPE, never
     * PTR_PRODUCT_NO_LENGTH.
     */
    public static SppProductInfoType fromValue(byte finder) {
        for (SppProductInfoType item : SppProductInfoType.values()) {
            if (item.value == finder) {
                return item;
            }
        }
        return ERROR;
    }
}
