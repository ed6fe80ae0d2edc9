/*
 * Builds FUNC_VIEW_INFO messages; the public constructor sends no Data, while Data.setFunction
 * followed by build wraps the chosen function index (i_curr_func) in a request.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FunctionViewInfoRequest
        extends WiFiDeviceRequest<FunctionViewInfoRequest.Data> {
    public FunctionViewInfoRequest(WiFiDeviceRequest.COMMAND paramCOMMAND) {
        super(MessageType.FUNC_VIEW_INFO.toString(), paramCOMMAND);
    }

    private FunctionViewInfoRequest(WiFiDeviceRequest.COMMAND paramCOMMAND, FunctionViewInfoRequest.Data paramData) {
        super(MessageType.FUNC_VIEW_INFO.toString(), paramCOMMAND);
        this.data = paramData;
    }

    public static class Data {
        @Expose
        @SerializedName("i_curr_func")
        Integer currentFunction;

        /**
         * Delegates to build(COMMAND) with SET, so both paths share the private constructor, which
         * keeps the Data by reference.
         */
        public FunctionViewInfoRequest build() {
            return build(WiFiDeviceRequest.COMMAND.SET);
        }

        public FunctionViewInfoRequest build(WiFiDeviceRequest.COMMAND paramCOMMAND) {
            return new FunctionViewInfoRequest(paramCOMMAND, this);
        }

        /**
         * The index is stored unchecked; nothing here limits it to known functions.
         */
        public FunctionViewInfoRequest.Data setFunction(int paramInt) {
            this.currentFunction = Integer.valueOf(paramInt);
            return this;
        }
    }
}
