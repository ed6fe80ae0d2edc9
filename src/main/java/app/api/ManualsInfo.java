/*
 * Carries one manual request through the app. The context, country, manual code, file type and URL
 * are fixed at construction. The PDF file name, result type and result URI start empty or UNKNOWN
 * and are filled in later through setters. The nested ManualCode and FileType enums turn raw
 * server strings into constants and fall back to UNKNOWN when nothing matches. Equality, hashing
 * and toString cover all eight fields.
 */
package app.api;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

public class ManualsInfo {
  private final Context context;
  private final String countryCode;
  private final ManualCode manualCode;
  private final FileType fileType;
  private final String url;
  /**
   * The three mutable result fields start as an empty name, UNKNOWN and an empty URI rather than
   * null, so their getters return non-null until a setter stores null.
   */
  private String pdfFileName = "";
  private ResultType resultType = ResultType.UNKNOWN;
  private Uri resultUri = Uri.parse("");

  public ManualsInfo(Context context, String countryCode, ManualCode manualCode, FileType fileType, String url) {
    this.context = context;
    this.countryCode = countryCode;
    this.manualCode = manualCode;
    this.fileType = fileType;
    this.url = url;
  }

  /**
   * Lets a subclass refuse equality with a plain ManualsInfo; equals calls it on the other object
   * so the relation stays symmetric.
   */
  protected boolean canEqual(Object other) {
    return other instanceof ManualsInfo;
  }

  public Context getContext() {
    return this.context;
  }

  public String getCountryCode() {
    return this.countryCode;
  }

  public FileType getFileType() {
    return this.fileType;
  }

  public ManualCode getManualCode() {
    return this.manualCode;
  }

  /**
   * Compares field by field in declaration order and treats two nulls as equal. Because the
   * mutable result fields take part, two instances built from the same arguments stop being equal
   * once their results differ.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ManualsInfo)) return false;
    ManualsInfo other = (ManualsInfo) o;
    if (!other.canEqual((Object) this)) return false;
    Context this$context = this.getContext();
    Context other$context = other.getContext();
    if (this$context == null) {
      if (other$context != null) return false;
    } else if (!((Object) this$context).equals(other$context)) return false;
    String this$countryCode = this.getCountryCode();
    String other$countryCode = other.getCountryCode();
    if (this$countryCode == null) {
      if (other$countryCode != null) return false;
    } else if (!((Object) this$countryCode).equals(other$countryCode)) return false;
    ManualCode this$manualCode = this.getManualCode();
    ManualCode other$manualCode = other.getManualCode();
    if (this$manualCode == null) {
      if (other$manualCode != null) return false;
    } else if (!((Object) this$manualCode).equals(other$manualCode)) return false;
    FileType this$fileType = this.getFileType();
    FileType other$fileType = other.getFileType();
    if (this$fileType == null) {
      if (other$fileType != null) return false;
    } else if (!((Object) this$fileType).equals(other$fileType)) return false;
    String this$url = this.getUrl();
    String other$url = other.getUrl();
    if (this$url == null) {
      if (other$url != null) return false;
    } else if (!((Object) this$url).equals(other$url)) return false;
    String this$pdfFileName = this.getPdfFileName();
    String other$pdfFileName = other.getPdfFileName();
    if (this$pdfFileName == null) {
      if (other$pdfFileName != null) return false;
    } else if (!((Object) this$pdfFileName).equals(other$pdfFileName)) return false;
    ResultType this$resultType = this.getResultType();
    ResultType other$resultType = other.getResultType();
    if (this$resultType == null) {
      if (other$resultType != null) return false;
    } else if (!((Object) this$resultType).equals(other$resultType)) return false;
    Uri this$resultUri = this.getResultUri();
    Uri other$resultUri = other.getResultUri();
    if (this$resultUri == null) {
      if (other$resultUri != null) return false;
    } else if (!((Object) this$resultUri).equals(other$resultUri)) return false;
    return true;
  }

  public String getPdfFileName() {
    return this.pdfFileName;
  }

  public ResultType getResultType() {
    return this.resultType;
  }

  public Uri getResultUri() {
    return this.resultUri;
  }

  /**
   * Starts at 1, then for each field multiplies by 59 and adds the field's hash, or 43 for null,
   * so objects equal under equals hash alike; e.g. a first field that is null gives 1 * 59 + 43 =
   * 102.
   */
  @Override
  public int hashCode() {
    int result = 1;
    Context $context = this.getContext();
    result = result * 59 + ($context == null ? 43 : ((Object) $context).hashCode());
    String $countryCode = this.getCountryCode();
    result = result * 59 + ($countryCode == null ? 43 : ((Object) $countryCode).hashCode());
    ManualCode $manualCode = this.getManualCode();
    result = result * 59 + ($manualCode == null ? 43 : ((Object) $manualCode).hashCode());
    FileType $fileType = this.getFileType();
    result = result * 59 + ($fileType == null ? 43 : ((Object) $fileType).hashCode());
    String $url = this.getUrl();
    result = result * 59 + ($url == null ? 43 : ((Object) $url).hashCode());
    String $pdfFileName = this.getPdfFileName();
    result = result * 59 + ($pdfFileName == null ? 43 : ((Object) $pdfFileName).hashCode());
    ResultType $resultType = this.getResultType();
    result = result * 59 + ($resultType == null ? 43 : ((Object) $resultType).hashCode());
    Uri $resultUri = this.getResultUri();
    result = result * 59 + ($resultUri == null ? 43 : ((Object) $resultUri).hashCode());
    return result;
  }

  public String getUrl() {
    return this.url;
  }

  public void setPdfFileName(String pdfFileName) {
    this.pdfFileName = pdfFileName;
  }

  public void setResultType(ResultType resultType) {
    this.resultType = resultType;
  }

  public void setResultUri(Uri resultUri) {
    this.resultUri = resultUri;
  }

  @Override
  public String toString() {
    return "ManualsInfo(context=" + this.getContext() + ", countryCode=" + this.getCountryCode() + ", manualCode=" + this.getManualCode() + ", fileType=" + this.getFileType() + ", url=" + this.getUrl() + ", pdfFileName=" + this.getPdfFileName() + ", resultType=" + this.getResultType() + ", resultUri=" + this.getResultUri() + ")";
  }

  /**
   * Outcome stored through setResultType; every instance starts at UNKNOWN.
   */
  public enum ResultType {
    UNKNOWN,
    HTML,
    PDF,
    PDF_CHOOSER,
    PDF_DOWNLOAD,
    NO_PDF_VIEWER
  }

  /**
   * Manual kinds keyed by short server codes; UNKNOWN holds an empty code.
   */
  public enum ManualCode {
    UNKNOWN(""),
    OWNERS_MANUAL("OWM"),
    USER_GUIDE("USG"),
    ONLINE_MANUAL("OLM"),
    ;

    private final String value;

    ManualCode(String value) {
      this.value = value;
    }

    /**
     * Matches each code in declaration order, ignoring case: "owm" gives OWNERS_MANUAL, an empty
     * string matches UNKNOWN, and any other input, null included, falls through to UNKNOWN.
     */
    public static ManualCode fromValue(@NonNull String value) {
      for (ManualCode code : ManualCode.values()) {
        if (code.value.equalsIgnoreCase(value)) {
          return code;
        }
      }

      return UNKNOWN;
    }
  }

  public enum FileType {
    UNKNOWN(""),
    HTML("HTML"),
    PDF("pdf"),
    ;

    private final String value;

    FileType(String value) {
      this.value = value;
    }

    /**
     * Same scheme as ManualCode.fromValue: "PDF" or "pdf" gives PDF, "html" gives HTML, and
     * unmatched input gives UNKNOWN.
     */
    public static FileType fromValue(@NonNull String value) {
      for (FileType fileType : FileType.values()) {
        if (fileType.value.equalsIgnoreCase(value)) {
          return fileType;
        }
      }

      return UNKNOWN;
    }
  }
}
