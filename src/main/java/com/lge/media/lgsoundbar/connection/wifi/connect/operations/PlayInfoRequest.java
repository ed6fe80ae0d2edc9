/*
 * Builds PLAY_INFO messages that send playback commands: a play control code, a position and the
 * thumbs up or down flags. Callers chain the Data setters and call build, which defaults to SET,
 * or send the bare request from the public constructor with no Data. Setters left uncalled keep
 * their fields null.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayInfoRequest
        extends WiFiDeviceRequest<PlayInfoRequest.Data> {
    public PlayInfoRequest(COMMAND paramCOMMAND) {
        super(MessageType.PLAY_INFO.toString(), paramCOMMAND);
    }

    private PlayInfoRequest(COMMAND paramCOMMAND, PlayInfoRequest.Data paramData) {
        super(MessageType.PLAY_INFO.toString(), paramCOMMAND);
        this.data = paramData;
    }

    public static class Data {
        @Expose
        @SerializedName("i_play_ctrl")
        Integer playCtrl;
        @Expose
        @SerializedName("i_position")
        Integer position;
        @Expose
        @SerializedName("b_thumbs_down_selected")
        Boolean thumbsDownSelected;
        @Expose
        @SerializedName("b_thumbs_up_selected")
        Boolean thumbsUpSelected;

        public PlayInfoRequest build() {
            return build(WiFiDeviceRequest.COMMAND.SET);
        }

        public PlayInfoRequest build(WiFiDeviceRequest.COMMAND paramCOMMAND) {
            return new PlayInfoRequest(paramCOMMAND, this);
        }

        /**
         * Stores the code unchecked; PlayInfoResponse declares constants 0 to 6 (PLAY through
         * NEXT_SCAN) for the same i_play_ctrl key.
         */
        public PlayInfoRequest.Data setControl(int paramInt) {
            this.playCtrl = Integer.valueOf(paramInt);
            return this;
        }

        /**
         * Sets i_position, stored as given with no check against the track duration.
         */
        public PlayInfoRequest.Data setPosition(int paramInt) {
            this.position = Integer.valueOf(paramInt);
            return this;
        }

        public PlayInfoRequest.Data setThumbsDownSelected(boolean paramBoolean) {
            this.thumbsDownSelected = Boolean.valueOf(paramBoolean);
            return this;
        }

        public PlayInfoRequest.Data setThumbsUpSelected(boolean paramBoolean) {
            this.thumbsUpSelected = Boolean.valueOf(paramBoolean);
            return this;
        }
    }
}
