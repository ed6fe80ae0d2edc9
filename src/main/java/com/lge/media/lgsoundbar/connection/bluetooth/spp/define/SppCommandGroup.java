/*
 * A tree node that adds a second name, code, depth and order to the inherited index and first
 * name, and keeps an ordered list of child entries.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class SppCommandGroup extends DeviceFileInfo {

    private final String name2;
    private final int code;
    private final int depth;
    private final int order;
    /**
     * Has no getter, so the list is read only through getChild and getChildCount. It is left out
     * of equals and hashCode, so children never affect group equality.
     */
    @Getter(AccessLevel.NONE)
    @EqualsAndHashCode.Exclude
    private final List<DeviceFileInfo> children = new ArrayList<>();

    public SppCommandGroup(int index, String name1, String name2, int code, int depth, int order) {
        super(index, name1);
        this.name2 = name2;
        this.code = code;
        this.depth = depth;
        this.order = order;
    }

    /**
     * Skips a child already present by equals, so the list keeps insertion order without
     * duplicates.
     */
    public void addChild(DeviceFileInfo child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    /**
     * Returns null at or past the end, but a negative index still reaches ArrayList.get and
     * throws.
     */
    public DeviceFileInfo getChild(int index) {
        if (children.size() > index) {
            return children.get(index);
        }
        return null;
    }

    public int getChildCount() {
        return children.size();
    }
}
