/*
 * Gson data holder that pairs a sales model code and a factory model code with the ManualEntry
 * list parsed from MANUALS.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualGroup {
  @Expose
  @SerializedName("SALES_MODEL_CODE") public String salesModelCode;
  @Expose
  @SerializedName("FACTORY_MODEL_CODE") public String factoryModelCode;
  @Expose
  @SerializedName("MANUALS") public List<ManualEntry> manuals;
}
