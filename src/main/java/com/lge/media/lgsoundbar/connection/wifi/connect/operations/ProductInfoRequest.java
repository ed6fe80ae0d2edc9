/*
 * Builds PRODUCT_INFO messages that can carry a speaker name and the current local time. Callers
 * chain setSpeakerName and setTime on Data and then call build, which defaults to SET. The bare
 * public constructor sends no Data.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class ProductInfoRequest
        extends WiFiDeviceRequest<ProductInfoRequest.Data> {
    public ProductInfoRequest(COMMAND paramCOMMAND) {
        super(MessageType.PRODUCT_INFO.toString(), paramCOMMAND);
    }

    private ProductInfoRequest(COMMAND paramCOMMAND, ProductInfoRequest.Data paramData) {
        super(MessageType.PRODUCT_INFO.toString(), paramCOMMAND);
        this.data = paramData;
    }

    public static class Data {
        @Expose
        @SerializedName("i_day")
        Integer day;
        @Expose
        @SerializedName("i_hour")
        Integer hour;
        @Expose
        @SerializedName("i_min")
        Integer min;
        @Expose
        @SerializedName("s_user_name")
        String userName;

        // Maps Calendar.DAY_OF_WEEK (Sunday = 1) to a Monday-based index (Monday = 0, Sunday = 6).
        private static int getDayOfWeek(int paramInt) {
            // Worked values: Monday (2) gives 0, Saturday (7) gives 5, and Sunday (1) gives -1,
            // which falls through to 6.
            int dayIndex = paramInt - 2;
            if (dayIndex >= 0) {
                return dayIndex;
            }
            return 6;
        }

        public ProductInfoRequest build() {
            return build(WiFiDeviceRequest.COMMAND.SET);
        }

        public ProductInfoRequest build(WiFiDeviceRequest.COMMAND paramCOMMAND) {
            return new ProductInfoRequest(paramCOMMAND, this);
        }

        public ProductInfoRequest.Data setSpeakerName(String paramString) {
            this.userName = paramString;
            return this;
        }

        public ProductInfoRequest.Data setTime() {
            // Reads the clock once, when setTime is called rather than when the request is sent,
            // using the default time zone; fields 11, 12 and 7 are Calendar.HOUR_OF_DAY (0 to 23),
            // MINUTE and DAY_OF_WEEK.
            Calendar localCalendar = Calendar.getInstance();
            this.hour = Integer.valueOf(localCalendar.get(11));
            this.min = Integer.valueOf(localCalendar.get(12));
            this.day = Integer.valueOf(getDayOfWeek(localCalendar.get(7)));
            return this;
        }
    }
}
