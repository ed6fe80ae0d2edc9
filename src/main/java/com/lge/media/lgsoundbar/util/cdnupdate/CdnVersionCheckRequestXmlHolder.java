/*
 * XML body of a version check, serialised under a REQUEST root with one element per field. Every
 * field defaults to an empty string, so unset fields are still sent. KERNEL_VER and ROOTFS_VER,
 * for example, are set by neither builder in CdnClientUtils.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "REQUEST")
public class CdnVersionCheckRequestXmlHolder
{
	@Element(name = "PRODUCT_ID")
	public String productId = "";
	@Element(name = "MODEL_NM")
	public String modelName = "";
	@Element(name = "FW_TYPE")
	public String fwType = "";
	@Element(name = "IMAGE_VER")
	public String imageVer = "";
	@Element(name = "IMAGE_REV")
	public String imageRev = "";
	@Element(name = "KERNEL_VER")
	public String kernelVer = "";
	@Element(name = "ROOTFS_VER")
	public String rootfsVer = "";
	@Element(name = "DEVICE_ID")
	public String deviceId = "";
	@Element(name = "IGNORE_DISABLE")
	public String ignoreDisable = "";
	@Element(name = "COUNTRY_CODE")
	public String countryCode = "";
	@Element(name = "SCHEME_TYPE")
	public String schemeType = "";
	@Element(name = "LANGUAGE_CODE")
	public String languageCode = "";
}
