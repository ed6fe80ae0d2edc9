/*
 * Holds what one firmware image is for (type codes, product, model, device, country), where it
 * comes from (CDN URL, name, size, directory, request ID), and flags for support, need for update
 * and flashing completion. The two-argument constructor starts a record from just its type codes,
 * and setters fill in the rest. The long constructor derives a fresh record for a particular
 * image: it keeps the source record's identity fields and takes the download details from its
 * arguments. Equality and hashing span every field, the contents map included.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import java.util.HashMap;
import java.util.Map;

public class DeviceFirmwareInfo {

    /**
     * The value is 20 × 1024 × 1024.
     */
    public static final long FIRMWARE_REQUIRED_AVAILABLE_MEMORY_SIZE = 20971520L;
    /**
     * Prefix and suffix placed around the numeric firmwareType in the file name the long
     * constructor builds, so type 3 gives FIRMWARE_3.bin.
     */
    public static final String FIRMWARE_NAME_PREFIX = "FIRMWARE_";
    public static final String FIRMWARE_NAME_SUFFIX = ".bin";

    /**
     * Numeric type code fixed at construction; it has no setter and is the only value fed into the
     * derived fileName.
     */
    private final int firmwareType;
    private String firmType = null;
    private String productID = null;
    private String modelName = null;
    private String fwType = null;
    private String imageVersion = null;
    private String deviceID = null;
    private String countryCode = null;
    private String cdnURL = null;
    /**
     * Stays 0 until set, so a record from the two-argument constructor reports size 0.
     */
    private long imageSize;
    private String imageName = null;
    private String requestID;
    /**
     * Filled from the filePath argument of both the long constructor and setImageDir.
     */
    private String imageDir = null;
    private boolean isIgnoreDisable = false;
    /**
     * Null for records made by the two-argument constructor; the long constructor derives it from
     * firmwareType, and setFileName can replace it.
     */
    private String fileName;

    /**
     * All three flags start false in both constructors; the long constructor does not carry them
     * over from its source record.
     */
    private boolean isSupported = false;
    private boolean isNeedUpdate = false;
    private boolean isFlashingComplete = false;

    /**
     * Starts as an empty HashMap owned by this object; setContentsMap swaps in the caller's map,
     * possibly null, instead of copying it.
     */
    private Map<String, String> contentsMap = new HashMap();

    /**
     * Compares field by field: the primitives first, then each String null-safely, then the
     * contents map through Map.equals. For the Strings, two nulls count as equal and null against
     * non-null does not. Map.equals matches entries regardless of map class or order. Calling
     * canEqual on the other object keeps the result symmetric when a subclass overrides canEqual
     * to refuse base instances.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without looking at any field.
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceFirmwareInfo)) {
            return false;
        } else {
            DeviceFirmwareInfo other = (DeviceFirmwareInfo) o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getFirmwareType() != other.getFirmwareType()) {
                return false;
            } else if (this.getImageSize() != other.getImageSize()) {
                return false;
            } else if (this.isIgnoreDisable() != other.isIgnoreDisable()) {
                return false;
            } else if (this.isSupported() != other.isSupported()) {
                return false;
            } else if (this.isNeedUpdate() != other.isNeedUpdate()) {
                return false;
            } else if (this.isFlashingComplete() != other.isFlashingComplete()) {
                return false;
            } else {
                // Each labelled block exits with break when the pair matches and otherwise falls
                // through to return false; the modelName check below does the same with plain ifs.
                firmTypeEqual:
                {
                    String this$firmType = this.getFirmType();
                    String other$firmType = other.getFirmType();
                    if (this$firmType == null) {
                        if (other$firmType == null) {
                            break firmTypeEqual;
                        }
                    } else if (this$firmType.equals(other$firmType)) {
                        break firmTypeEqual;
                    }

                    return false;
                }

                productIdEqual:
                {
                    String this$productID = this.getProductID();
                    String other$productID = other.getProductID();
                    if (this$productID == null) {
                        if (other$productID == null) {
                            break productIdEqual;
                        }
                    } else if (this$productID.equals(other$productID)) {
                        break productIdEqual;
                    }

                    return false;
                }

                String this$modelName = this.getModelName();
                String other$modelName = other.getModelName();
                if (this$modelName == null) {
                    if (other$modelName != null) {
                        return false;
                    }
                } else if (!this$modelName.equals(other$modelName)) {
                    return false;
                }

                fwTypeEqual:
                {
                    String this$fwType = this.getFwType();
                    String other$fwType = other.getFwType();
                    if (this$fwType == null) {
                        if (other$fwType == null) {
                            break fwTypeEqual;
                        }
                    } else if (this$fwType.equals(other$fwType)) {
                        break fwTypeEqual;
                    }

                    return false;
                }

                imageVersionEqual:
                {
                    String this$imageVersion = this.getImageVersion();
                    String other$imageVersion = other.getImageVersion();
                    if (this$imageVersion == null) {
                        if (other$imageVersion == null) {
                            break imageVersionEqual;
                        }
                    } else if (this$imageVersion.equals(other$imageVersion)) {
                        break imageVersionEqual;
                    }

                    return false;
                }

                deviceIdEqual:
                {
                    String this$deviceID = this.getDeviceID();
                    String other$deviceID = other.getDeviceID();
                    if (this$deviceID == null) {
                        if (other$deviceID == null) {
                            break deviceIdEqual;
                        }
                    } else if (this$deviceID.equals(other$deviceID)) {
                        break deviceIdEqual;
                    }

                    return false;
                }

                countryCodeEqual:
                {
                    String this$countryCode = this.getCountryCode();
                    String other$countryCode = other.getCountryCode();
                    if (this$countryCode == null) {
                        if (other$countryCode == null) {
                            break countryCodeEqual;
                        }
                    } else if (this$countryCode.equals(other$countryCode)) {
                        break countryCodeEqual;
                    }

                    return false;
                }

                cdnUrlEqual:
                {
                    String this$cdnURL = this.getCdnURL();
                    String other$cdnURL = other.getCdnURL();
                    if (this$cdnURL == null) {
                        if (other$cdnURL == null) {
                            break cdnUrlEqual;
                        }
                    } else if (this$cdnURL.equals(other$cdnURL)) {
                        break cdnUrlEqual;
                    }

                    return false;
                }

                imageNameEqual:
                {
                    String this$imageName = this.getImageName();
                    String other$imageName = other.getImageName();
                    if (this$imageName == null) {
                        if (other$imageName == null) {
                            break imageNameEqual;
                        }
                    } else if (this$imageName.equals(other$imageName)) {
                        break imageNameEqual;
                    }

                    return false;
                }

                requestIdEqual:
                {
                    String this$requestID = this.getRequestID();
                    String other$requestID = other.getRequestID();
                    if (this$requestID == null) {
                        if (other$requestID == null) {
                            break requestIdEqual;
                        }
                    } else if (this$requestID.equals(other$requestID)) {
                        break requestIdEqual;
                    }

                    return false;
                }

                imageDirEqual:
                {
                    String this$imageDir = this.getImageDir();
                    String other$imageDir = other.getImageDir();
                    if (this$imageDir == null) {
                        if (other$imageDir == null) {
                            break imageDirEqual;
                        }
                    } else if (this$imageDir.equals(other$imageDir)) {
                        break imageDirEqual;
                    }

                    return false;
                }

                fileNameEqual:
                {
                    String this$fileName = this.getFileName();
                    String other$fileName = other.getFileName();
                    if (this$fileName == null) {
                        if (other$fileName == null) {
                            break fileNameEqual;
                        }
                    } else if (this$fileName.equals(other$fileName)) {
                        break fileNameEqual;
                    }

                    return false;
                }

                // A null map can only come from setContentsMap(null); two null maps compare equal.
                Map<String, String> this$contentsMap = this.getContentsMap();
                Map<String, String> other$contentsMap = other.getContentsMap();
                if (this$contentsMap == null) {
                    if (other$contentsMap != null) {
                        return false;
                    }
                } else if (!this$contentsMap.equals(other$contentsMap)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Returns true for this class and any subclass; a subclass with extra fields can override it
     * so that equality with base instances fails in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DeviceFirmwareInfo;
    }

    /**
     * Mixes the same fields that equals compares, in a fixed order. Each step multiplies the
     * running result by 59 and adds the field's hash, with booleans adding 79 or 97 and nulls
     * adding 43, so equal objects hash alike. Every field except firmwareType can change, so
     * changing one after the object is a HashMap key or HashSet element leaves it filed under its
     * old hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + this.getFirmwareType();
        long $imageSize = this.getImageSize();
        // Folds the 64-bit size into 32 bits by XOR of its high and low halves: a size of
        // 0x100000002 gives 1 ^ 0x100000002 = 0x100000003, which truncates to 3.
        result = result * 59 + (int)($imageSize >>> 32 ^ $imageSize);
        result = result * 59 + (this.isIgnoreDisable() ? 79 : 97);
        result = result * 59 + (this.isSupported() ? 79 : 97);
        result = result * 59 + (this.isNeedUpdate() ? 79 : 97);
        result = result * 59 + (this.isFlashingComplete() ? 79 : 97);
        String $firmType = this.getFirmType();
        result = result * 59 + ($firmType == null ? 43 : $firmType.hashCode());
        String $productID = this.getProductID();
        result = result * 59 + ($productID == null ? 43 : $productID.hashCode());
        String $modelName = this.getModelName();
        result = result * 59 + ($modelName == null ? 43 : $modelName.hashCode());
        String $fwType = this.getFwType();
        result = result * 59 + ($fwType == null ? 43 : $fwType.hashCode());
        String $imageVersion = this.getImageVersion();
        result = result * 59 + ($imageVersion == null ? 43 : $imageVersion.hashCode());
        String $deviceID = this.getDeviceID();
        result = result * 59 + ($deviceID == null ? 43 : $deviceID.hashCode());
        String $countryCode = this.getCountryCode();
        result = result * 59 + ($countryCode == null ? 43 : $countryCode.hashCode());
        String $cdnURL = this.getCdnURL();
        result = result * 59 + ($cdnURL == null ? 43 : $cdnURL.hashCode());
        String $imageName = this.getImageName();
        result = result * 59 + ($imageName == null ? 43 : $imageName.hashCode());
        String $requestID = this.getRequestID();
        result = result * 59 + ($requestID == null ? 43 : $requestID.hashCode());
        String $imageDir = this.getImageDir();
        result = result * 59 + ($imageDir == null ? 43 : $imageDir.hashCode());
        String $fileName = this.getFileName();
        result = result * 59 + ($fileName == null ? 43 : $fileName.hashCode());
        Map<String, String> $contentsMap = this.getContentsMap();
        result = result * 59 + ($contentsMap == null ? 43 : $contentsMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        int type = this.getFirmwareType();
        // Prints every field as name=value, including deviceID, cdnURL and the whole contents map.
        return "DeviceFirmwareInfo(firmwareType=" + type + ", firmType=" + this.getFirmType() + ", productID=" + this.getProductID() + ", modelName=" + this.getModelName() + ", fwType=" + this.getFwType() + ", imageVersion=" + this.getImageVersion() + ", deviceID=" + this.getDeviceID() + ", countryCode=" + this.getCountryCode() + ", cdnURL=" + this.getCdnURL() + ", imageSize=" + this.getImageSize() + ", imageName=" + this.getImageName() + ", requestID=" + this.getRequestID() + ", imageDir=" + this.getImageDir() + ", isIgnoreDisable=" + this.isIgnoreDisable() + ", fileName=" + this.getFileName() + ", isSupported=" + this.isSupported() + ", isNeedUpdate=" + this.isNeedUpdate() + ", isFlashingComplete=" + this.isFlashingComplete() + ", contentsMap=" + this.getContentsMap() + ")";
    }

    /**
     * Builds the record for a specific image. firmwareType, firmType, productID, modelName,
     * fwType, deviceID and countryCode come from firmwareInfo, which must not be null.
     * imageVersion and all download details come from the arguments, and the three status flags
     * restart at false.
     */
    public DeviceFirmwareInfo(DeviceFirmwareInfo firmwareInfo, String cdnURL, String imageVersion, long imageSize, String imageName, String requestID, String filePath, boolean isIgnoreDisable, Map<String, String> contentsMap) {
        this.firmwareType = firmwareInfo.getFirmwareType();
        this.firmType = firmwareInfo.getFirmType();
        this.productID = firmwareInfo.getProductID();
        this.modelName = firmwareInfo.getModelName();
        this.fwType = firmwareInfo.getFwType();
        this.deviceID = firmwareInfo.getDeviceID();
        this.countryCode = firmwareInfo.getCountryCode();
        this.cdnURL = cdnURL;
        // The version is taken from the argument rather than from firmwareInfo, so the new
        // record's version can differ from the source's.
        this.imageVersion = imageVersion;
        this.imageSize = imageSize;
        this.imageName = imageName;
        this.requestID = requestID;
        this.imageDir = filePath;
        this.isIgnoreDisable = isIgnoreDisable;
        // Reads the field set at the start of this constructor, so firmwareType 5 yields
        // FIRMWARE_5.bin.
        this.fileName = FIRMWARE_NAME_PREFIX + firmwareType + FIRMWARE_NAME_SUFFIX;
        // Entries are copied into this object's own map, so later changes to the caller's map do
        // not show here; a null or empty map leaves it empty.
        if (contentsMap != null && !contentsMap.isEmpty()) {
            this.contentsMap.putAll(contentsMap);
        }
    }

    public int getFirmwareType() {
        return this.firmwareType;
    }

    public String getFirmType() {
        return this.firmType;
    }

    public String getProductID() {
        return this.productID;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getFwType() {
        return this.fwType;
    }

    public String getImageVersion() {
        return this.imageVersion;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCdnURL() {
        return this.cdnURL;
    }

    public long getImageSize() {
        return this.imageSize;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getRequestID() {
        return this.requestID;
    }

    public String getImageDir() {
        return this.imageDir;
    }

    public boolean isIgnoreDisable() {
        return this.isIgnoreDisable;
    }

    public boolean isSupported() {
        return this.isSupported;
    }

    public boolean isNeedUpdate() {
        return this.isNeedUpdate;
    }

    public boolean isFlashingComplete() {
        return this.isFlashingComplete;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Returns the live map, so a caller's changes alter this object's equality and hash.
     */
    public Map<String, String> getContentsMap() {
        return this.contentsMap;
    }

    /**
     * Only the two type codes are set here; every other String and fileName stay null, imageSize
     * is 0 and contentsMap is empty.
     */
    public DeviceFirmwareInfo(String firmType, int firmwareType) {
        this.firmType = firmType;
        this.firmwareType = firmwareType;
    }

    public void setFirmType(String firmType) {
        this.firmType = firmType;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCdnURL(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    /**
     * Stores the argument as imageDir and leaves fileName as it is.
     */
    public void setImageDir(String filePath) {
        this.imageDir = filePath;
    }

    public void setIgnoreDisable(boolean isIgnoreDisable) {
        this.isIgnoreDisable = isIgnoreDisable;
    }

    public void setSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.isNeedUpdate = needUpdate;
    }

    public void setFlashingComplete(boolean flashingComplete) {
        this.isFlashingComplete = flashingComplete;
    }

    /**
     * Replaces the name the long constructor derived from firmwareType; no later step rebuilds it.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Keeps the caller's map by reference, so later edits on either side are shared; null is
     * accepted, and equals, hashCode and toString handle it.
     */
    public void setContentsMap(Map<String, String> contentsMap) {
        this.contentsMap = contentsMap;
    }

}
