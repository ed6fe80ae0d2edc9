/*
 * Gson request body that names the sales models plus the country, language and suffix type to look
 * up manuals for, under fixed upper-case JSON keys.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualQuery {
  @Expose
  @SerializedName("SALES_MODEL") public List<String> salesModels;
  @Expose
  @SerializedName("COUNTRY") public String country;
  @Expose
  @SerializedName("LANGUAGE") public String language;
  @Expose
  @SerializedName("SUFFIX_TYPE") public String suffixType;
}
