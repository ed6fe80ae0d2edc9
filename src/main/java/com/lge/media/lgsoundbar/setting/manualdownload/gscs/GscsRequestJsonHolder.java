/*
 * Gson body of the manual lookup POST sent through GscsClientApi.requestGscsManualInfo;
 * SALES_MODEL is a JSON array, so one request can name several models.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GscsRequestJsonHolder {

    @Expose
    @SerializedName("SALES_MODEL")
    public List<String> salesModel;

    @Expose
    @SerializedName("COUNTRY")
    public String country;

    @Expose
    @SerializedName("LANGUAGE")
    public String language;

    @Expose
    @SerializedName("SUFFIX_TYPE")
    public String suffixType;


}
