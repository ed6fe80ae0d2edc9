/*
 * Defines a Realm-persisted record of ten public fields (five strings, two ints, two booleans and
 * one long), each read and written through a plain getter and setter with no checks, so null
 * strings and any int or long value are stored as given. The constructor holds the only logic: a
 * plain new instance skips the proxy branch and stays unmanaged, while a Realm-generated proxy
 * subclass gets its object context injected as it is built.
 */
package app.device;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class DeviceEntry extends RealmObject {
    public String address;
    public int count;
    public String description;
    public boolean enabled;
    public String key;
    public String model;
    public String name;
    public int position;
    public boolean selected;
    /**
     * Stored as a raw long; no unit or conversion is applied in this class.
     */
    public long timestamp;

    public DeviceEntry() {
        // Managed proxies need the Realm object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return this.key;
    }

    public int getPosition() {
        return this.position;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getAddress() {
        return this.address;
    }

    public int getCount() {
        return this.count;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getModel() {
        return this.model;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
