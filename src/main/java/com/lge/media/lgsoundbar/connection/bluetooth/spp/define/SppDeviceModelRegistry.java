/*
 * Maps the model-type, detail-model and color bytes a device reports to one SppDeviceModel
 * constant. Each constant pairs a ProductModelType with an SppDetailModelType and an
 * SppDeviceColor. Its constructor derives an image model name and two string keys from the hex of
 * the detail and color indexes. findModel scans every constant for an exact match on all three
 * values and returns SOUND_BAR_BASIC when none matches. The public models list is a fixed,
 * read-only list.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants.ProductModelType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Maps the model bytes reported by a device to the supported device models. */
public class SppDeviceModelRegistry {
    /** Represents the device color. */
    public enum SppDeviceColor {
        /**
         * This is the only color, so every SppDeviceModel has color index 0 and all derived names
         * and keys end in "_0".
         */
        SOUND_BAR_DEFAULT(0);

        private final byte index;

        SppDeviceColor(int value) {
            this.index = (byte) value;
        }

        public byte getValue() {
            return index;
        }
    }

    /** Represents the detail model type. */
    public enum SppDetailModelType {
        /**
         * Indexes are plain ints here but bytes in SppDeviceColor, which is why findModel takes
         * the detail type as an int and the color as a byte.
         */
        DEFAULT(0),
        SH7(0x02),
        S75(0x03),
        S77S(0x04),
        S70T(0x05),
        S50T(0x06),
        S40T(0x07),
        S20T(0x08),
        S75Q_MCS(0x09);

        private final int index;

        SppDetailModelType(int value) {
            this.index = value;
        }

        public int getValue() {
            return index;
        }
    }

    /** Represents a supported device model combination. */
    public enum SppDeviceModel {
        /**
         * findModel returns this constant only when its three values match exactly; an unmatched
         * triple yields SOUND_BAR_BASIC instead.
         */
        NOT_SUPPORTED(
                ProductModelType.NOT_SUPPORT, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_BASIC(
                ProductModelType.SOUND_BAR_BASIC,
                SppDetailModelType.DEFAULT,
                SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_QP5(
                ProductModelType.SOUND_BAR_QP5, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_PLATE(
                ProductModelType.SOUND_PLATE_BASIC,
                SppDetailModelType.DEFAULT,
                SppDeviceColor.SOUND_BAR_DEFAULT),
        FURNITURE_AUDIO(
                ProductModelType.FURNITURE_AUDIO, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        /**
         * All SOUND_BAR_22 constants share one model type and differ only in detail type, so
         * findModel needs the detail value to choose between them.
         */
        SOUND_BAR_22_BASIC(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_SH7(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.SH7, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S75(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S75, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S77S(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S77S, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S70T(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S70T, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S50T_S51T_S55T(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S50T, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S40T(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S40T, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S20T(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S20T, SppDeviceColor.SOUND_BAR_DEFAULT),
        SOUND_BAR_22_S75Q_MCS(
                ProductModelType.SOUND_BAR_22, SppDetailModelType.S75Q_MCS, SppDeviceColor.SOUND_BAR_DEFAULT),
        MINI_BASIC(
                ProductModelType.MINI_BASIC, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        MINI_ONE_BODY(
                ProductModelType.MINI_ONE_BODY, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        MINI_MICRO(
                ProductModelType.MINI_MICRO, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        PORTABLE_BASIC(
                ProductModelType.PORTABLE_BASIC, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        PORTABLE_LIGHTING(
                ProductModelType.PORTABLE_LIGHTING,
                SppDetailModelType.DEFAULT,
                SppDeviceColor.SOUND_BAR_DEFAULT),
        PORTABLE_PL(
                ProductModelType.PORTABLE_PL, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        PORTABLE_PN(
                ProductModelType.PORTABLE_PN, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        AVR_BASIC(
                ProductModelType.AVR_BASIC, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT),
        FREE_STYLE_BASIC(
                ProductModelType.FREE_STYLE_BASIC,
                SppDetailModelType.DEFAULT,
                SppDeviceColor.SOUND_BAR_DEFAULT),
        FREE_STYLE_DJ_BOX(
                ProductModelType.FREE_STYLE_DJ_BOX,
                SppDetailModelType.DEFAULT,
                SppDeviceColor.SOUND_BAR_DEFAULT),
        ETC(ProductModelType.ETC, SppDetailModelType.DEFAULT, SppDeviceColor.SOUND_BAR_DEFAULT);

        private final ProductModelType modelType;
        private final SppDetailModelType detailModelType;
        private final SppDeviceColor color;
        private final String imageModelName;
        private final String imageVersionKeyValue;
        private final String imageFileNameKeyValue;

        SppDeviceModel(
                ProductModelType modelType, SppDetailModelType detailModelType, SppDeviceColor color) {
            this.modelType = modelType;
            this.detailModelType = detailModelType;
            this.color = color;
            // The hex is unpadded and lowercase, so SOUND_BAR_22_S75Q_MCS (detail 0x09, color 0)
            // gives the prefix plus "9_0", and SOUND_BAR_22_S75 gives the prefix plus "3_0".
            imageModelName =
                    modelType.getImageModelNamePrefix()
                            + String.format(Locale.getDefault(), "%x", detailModelType.index)
                            + "_"
                            + String.format(Locale.getDefault(), "%x", color.index);

            // The model-type prefix is not part of this key, so every constant with the DEFAULT
            // detail type, such as SOUND_BAR_BASIC and MINI_BASIC, gets the same key
            // "key_image_version_0_0".
            imageVersionKeyValue =
                    "key_image_version_"
                            + String.format(Locale.getDefault(), "%x", detailModelType.index)
                            + "_"
                            + String.format(Locale.getDefault(), "%x", color.index);

            // Built like the version key, so SOUND_BAR_22_S75 gives "key_image_path_3_0", and
            // every DEFAULT-detail model shares "key_image_path_0_0".
            imageFileNameKeyValue =
                    "key_image_path_"
                            + String.format(Locale.getDefault(), "%x", detailModelType.index)
                            + "_"
                            + String.format(Locale.getDefault(), "%x", color.index);
        }

        /**
         * Returns the image-path key built in the constructor, not the model name.
         */
        public String getImageKey() {
            return imageFileNameKeyValue;
        }

        public String getModelName() {
            return imageModelName;
        }

        public String getVersionKey() {
            return imageVersionKeyValue;
        }
    }

    /**
     * The anonymous ArrayList subclass is filled by its instance initializer and then wrapped, so
     * the list holds only FURNITURE_AUDIO and any add or remove through it throws
     * UnsupportedOperationException.
     */
    public static final List<SppDeviceModel> models =
            Collections.unmodifiableList(
                    new ArrayList<SppDeviceModel>() {
                        {
                            add(SppDeviceModel.FURNITURE_AUDIO);
                        }
                    });

    /**
     * Finds model by model type, detail model type, and color.
     *
     * @param modelType the model type
     * @param detailModelType the detail model type
     * @param color the device color
     * @return the matching SppDeviceModel, or SOUND_BAR_BASIC if not found
     */
    public static SppDeviceModel findModel(byte modelType, int detailModelType, byte color) {
        // values() returns the constants in declaration order, so the first constant whose three
        // values all match is returned.
        for (SppDeviceModel model : SppDeviceModel.values()) {
            if (model.modelType.getValue() == modelType
                    && model.detailModelType.getValue() == detailModelType
                    && model.color.getValue() == color) {
                return model;
            }
        }
        // For example, model type SOUND_BAR_22 with detail 0x01 has no SppDetailModelType, so
        // nothing matches and the result is SOUND_BAR_BASIC rather than SOUND_BAR_22_BASIC; a
        // nonzero color also never matches.
        return SppDeviceModel.SOUND_BAR_BASIC;
    }
}
