/*
 * Builds EQ_VIEW_INFO messages that carry equalizer settings to the soundbar. A caller either
 * sends the bare request from the public constructor, which attaches no Data, or fills a Data
 * through its chained setters and calls build. build wraps that Data in a request through the
 * private constructor. Each Data field keeps its null default until a setter assigns it, and the
 * Gson annotations map each field to its wire key.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EqViewInfoRequest
        extends WiFiDeviceRequest<EqViewInfoRequest.Data> {
    public EqViewInfoRequest(COMMAND paramCOMMAND) {
        super(MessageType.EQ_VIEW_INFO.toString(), paramCOMMAND);
    }

    /**
     * Stores the given Data by reference, so setter calls made on that Data after build still
     * change this request's data.
     */
    private EqViewInfoRequest(COMMAND paramCOMMAND, EqViewInfoRequest.Data paramData) {
        super(MessageType.EQ_VIEW_INFO.toString(), paramCOMMAND);
        this.data = paramData;
    }

    public static class Data {
        @Expose
        @SerializedName("i_bass")
        Integer bass;
        @Expose
        @SerializedName("i_bass_max")
        Integer bassMax;
        @Expose
        @SerializedName("i_bass_min")
        Integer bassMin;
        @Expose
        @SerializedName("b_clear_vocal")
        Boolean clearVocal;
        @Expose
        @SerializedName("i_curr_eq")
        Integer currentEq;
        @Expose
        @SerializedName("b_enhanced_bass")
        Boolean enhancedBass;
        @Expose
        @SerializedName("i_lrbal")
        Integer lrBalance;
        @Expose
        @SerializedName("i_middle")
        Integer mid;
        @Expose
        @SerializedName("i_middle_max")
        Integer midMax;
        @Expose
        @SerializedName("i_middle_min")
        Integer midMin;
        @Expose
        @SerializedName("b_save")
        Boolean save;
        @Expose
        @SerializedName("i_treble")
        Integer treble;
        @Expose
        @SerializedName("i_treble_max")
        Integer trebleMax;
        @Expose
        @SerializedName("i_treble_min")
        Integer trebleMin;

        /**
         * Defaults the command to SET; use build(COMMAND) for any other command.
         */
        public EqViewInfoRequest build() {
            return new EqViewInfoRequest(WiFiDeviceRequest.COMMAND.SET, this);
        }

        public EqViewInfoRequest build(WiFiDeviceRequest.COMMAND paramCOMMAND) {
            return new EqViewInfoRequest(paramCOMMAND, this);
        }

        /**
         * Stores the raw value as given, with no range check against the min and max fields and no
         * offset applied.
         */
        public EqViewInfoRequest.Data setBass(int paramInt) {
            this.bass = Integer.valueOf(paramInt);
            return this;
        }

        public EqViewInfoRequest.Data setClearVocal(boolean paramBoolean) {
            this.clearVocal = Boolean.valueOf(paramBoolean);
            return this;
        }

        public EqViewInfoRequest.Data setEnhancedBass(boolean paramBoolean) {
            this.enhancedBass = Boolean.valueOf(paramBoolean);
            return this;
        }

        /**
         * Sets i_curr_eq, the same key that EqViewInfoResponse reads into currentEq.
         */
        public EqViewInfoRequest.Data setEq(int paramInt) {
            this.currentEq = Integer.valueOf(paramInt);
            return this;
        }

        public EqViewInfoRequest.Data setLrBalance(int paramInt) {
            this.lrBalance = Integer.valueOf(paramInt);
            return this;
        }

        public EqViewInfoRequest.Data setMid(int paramInt) {
            this.mid = Integer.valueOf(paramInt);
            return this;
        }

        public EqViewInfoRequest.Data setSave(boolean paramBoolean) {
            this.save = Boolean.valueOf(paramBoolean);
            return this;
        }

        public EqViewInfoRequest.Data setTreble(int paramInt) {
            this.treble = Integer.valueOf(paramInt);
            return this;
        }
    }
}
