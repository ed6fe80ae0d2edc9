/*
 * Gson data holder for one manual: each exposed field reads a fixed upper-case JSON key, such as
 * MANUAL_CODE or URL, as a raw string.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManualEntry {
  @Expose
  @SerializedName("MANUAL_CODE") public String manualCode;
  @Expose
  @SerializedName("MANUAL_NAME") public String manualName;
  @Expose
  @SerializedName("FILE_TYPE") public String fileType;
  @Expose
  @SerializedName("URL") public String url;
  @Expose
  @SerializedName("UPDATE_DATE") public String updateDate;
  @Expose
  @SerializedName("LANGUAGE") public String language;
}
