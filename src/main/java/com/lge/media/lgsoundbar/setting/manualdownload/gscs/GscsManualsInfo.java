/*
 * Gson model of one manual in a lookup response, read from upper-case JSON keys. @Expose only
 * matters when Gson is built to exclude unannotated fields, and absent keys leave fields null.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GscsManualsInfo {
    @Expose
    @SerializedName("MANUAL_CODE")
    public String manualCode;

    @Expose
    @SerializedName("LANGUAGE")
    public String language;

    @Expose
    @SerializedName("FILE_TYPE")
    public String fileType;

    @Expose
    @SerializedName("MANUAL_NAME")
    public String manualName;

    @Expose
    @SerializedName("URL")
    public String url;

    @Expose
    @SerializedName("UPDATE_DATE")
    public String updateDate;

}
