/*
 * Immutable firmware entry; Lombok generates its getters and constructor.
 */
package app.softwareupdate;

import lombok.Data;

@Data
public class SoftwareVersionInfoItem {
    private final String firmType;
    private final String version;
    private final boolean isNeedUpdate;
}
