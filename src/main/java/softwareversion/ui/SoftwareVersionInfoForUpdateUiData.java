/*
 * Holds the state the presenters fill and the fragment and adapters read. Lombok's @Data generates
 * the accessors, so isLoading is read as isLoading() and set with setLoading.
 */
package softwareversion.ui;

import app.softwareupdate.SoftwareVersionInfoItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SoftwareVersionInfoForUpdateUiData {
    private String speakerName = "";
    private boolean needUpdate = false;
    private List<SoftwareVersionInfoItem> currentVersionInfoItemList = new ArrayList<>();
    private List<SoftwareVersionInfoItem> latestVersionInfoItemList = new ArrayList<>();
    private boolean isLoading = false;
    private List<String> softwareChangesItemList = new ArrayList<>();

    private boolean needSubBrarolinUpdateNoticePopup = false;
}
