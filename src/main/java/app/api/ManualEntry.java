package app.api;

import json.Expose;
import json.SerializedName;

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
