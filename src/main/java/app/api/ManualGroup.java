package app.api;

import json.Expose;
import json.SerializedName;

import java.util.List;

/**
 * Response group for one sales model, with its manuals under MANUALS.
 */
public class ManualGroup {
  @Expose
  @SerializedName("SALES_MODEL_CODE") public String salesModelCode;
  @Expose
  @SerializedName("FACTORY_MODEL_CODE") public String factoryModelCode;
  @Expose
  @SerializedName("MANUALS") public List<ManualEntry> manuals;
}
