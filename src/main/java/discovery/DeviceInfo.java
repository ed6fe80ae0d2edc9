/*
 * Holds one discovered device's address, identifiers and flags, filled from either an Android NSD
 * resolution or a JmDNS service info. Lombok's @Data supplies the accessors, and toString is
 * written out by hand.
 */
package discovery;

import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.util.Map;

import lombok.Data;

import javax.jmdns.ServiceInfo;

@Data
public class DeviceInfo {
    private InetSocketAddress ipAddress;
    private String uuid;
    private String deviceId;

    private int modelType;

    // 0: n/a, 1: added, 2: removed
    private int status;

    private boolean isAssistant;

    /**
     * Set by the JmDNS path once a socket check accepts the device. From then on that path treats
     * the device as known and does not emit it again.
     */
    private boolean passed;

    /**
     * Throws if ipAddress is still null; DiscoveryManager.addDevice checks for that before it
     * compares hosts.
     */
    public String getHostAddress() {
        return getIpAddress().getAddress().getHostAddress();
    }

    public void populateFromNsd(NsdServiceInfo service) {
        // The uuid is the service name with a fixed prefix removed, so a name without the prefix
        // is kept whole.
        this.uuid = service.getServiceName().replace("LG_SMART_AUDIO-", "");
        this.status = 1;

        Map<String, byte[]> attributes = service.getAttributes();

        if (!attributes.isEmpty()) {
            if (attributes.containsKey("ASSISTANT")) {
                this.isAssistant = Boolean.parseBoolean(new String(attributes.get("ASSISTANT")));
            }

            if (attributes.containsKey("Model_Type")) {
                // A non-numeric Model_Type throws NumberFormatException; NsdDiscoverer catches it
                // and drops the device.
                this.modelType = Integer.parseInt(new String(attributes.get("Model_Type")));
            }
        }

        // Keeps any address already set, and leaves it null when the resolution carried no host.
        if (ipAddress == null && service.getHost() != null) {
            this.ipAddress = new InetSocketAddress(service.getHost(), service.getPort());
        }
    }

    /**
     * Unlike the NSD path, this sets no address; JmdnsDiscoverer sets it only after a product-info
     * reply confirms the device. Empty properties leave earlier values as they were.
     */
    public void populateFromJmdns(ServiceInfo serviceInfo) {
        this.uuid = serviceInfo.getName().replace("LG_SMART_AUDIO-", "");
        this.status = 1;

        String assistantAttr = serviceInfo.getPropertyString("ASSISTANT");

        if (!TextUtils.isEmpty(assistantAttr)) {
            this.isAssistant = Boolean.parseBoolean(assistantAttr);
        }

        String modelTypeAttr = serviceInfo.getPropertyString("Model_Type");

        if (!TextUtils.isEmpty(modelTypeAttr)) {
            this.modelType = Integer.parseInt(modelTypeAttr);
        }

        String deviceIdAttr = serviceInfo.getPropertyString("device_id");

        if (!TextUtils.isEmpty(deviceIdAttr)) {
            this.deviceId = deviceIdAttr;
        }
    }

    @Override
    public String toString() {
        return "JmdnsServiceInfo(ipAddress=" + getIpAddress() + ", uuid=" + getUuid() + ", deviceId=" + getDeviceId()
                + ", modelType=" + getModelType() + ", status=" + getStatus() + ", isAssistant=" + isAssistant()
                + ", passed=" + isPassed() + ")";
    }
}
