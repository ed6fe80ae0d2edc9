/*
 * Holds one manual's fixed inputs, set through the constructor, and the outcome fields a later
 * step fills in. Lombok @Data adds getters for all fields and setters only for the three non-final
 * ones. The enums parse service strings ignoring case and fall back to UNKNOWN.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import lombok.Data;

@Data
public class ManualsInfo {
    private final Context context;
    private final String countryCode;
    private final ManualCode manualCode;
    private final FileType fileType;
    private final String url;
    private String pdfFileName = "";
    private ResultType resultType = ResultType.UNKNOWN;
    /**
     * Starts as an empty Uri rather than null, so reads made before a result is set get a Uri.
     */
    private Uri resultUri = Uri.parse("");

    public ManualsInfo(Context context,
                       String countryCode,
                       ManualCode manualCode,
                       FileType fileType,
                       String url) {
        this.context = context;
        this.countryCode = countryCode;
        this.manualCode = manualCode;
        this.fileType = fileType;
        this.url = url;
    }

    public enum ManualCode {
        UNKNOWN(""),
        OWNERS_MANUAL("OWM"),
        USER_GUIDE("USG"),
        ONLINE_MANUAL("OLM");

        private final String value;

        ManualCode(String value) {
            this.value = value;
        }

        public static ManualCode getManualCode(@NonNull String value) {
            for (ManualCode item : ManualCode.values()) {
                if (item.value.equalsIgnoreCase(value)) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    public enum FileType {
        UNKNOWN(""), HTML("HTML"), PDF("pdf");

        private final String value;

        FileType(String value) {
            this.value = value;
        }

        /**
         * Case is ignored, so "PDF" or "html" match too.
         */
        public static FileType getFileType(@NonNull String value) {
            for (FileType item : FileType.values()) {
                if (item.value.equalsIgnoreCase(value)) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ResultType {
        UNKNOWN,
        HTML,
        PDF,
        PDF_CHOOSER,
        PDF_DOWNLOAD,
        NO_PDF_VIEWER
    }
}
