/*
 * XML body for the download end log. It carries the request, product, model, firmware type and
 * image location taken from firmware info, plus DEVICE_DW_RESULT.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import org.simpleframework.xml.Element;

public class CdnDownloadEndLogRequestXmlHolder
{
	@Element(name = "REQ_ID")
	public String requestId = "";
	@Element(name = "PRODUCT_ID")
	public String productId = "";
	@Element(name = "MODEL_NM")
	public String modelName = "";
	@Element(name = "FW_TYPE")
	public String fwType = "";
	@Element(name = "IMAGE_DIR")
	public String imageDir = "";
	@Element(name = "IMAGE_NAME")
	public String imageName = "";
	/**
	 * Unlike the other fields, this starts null. CdnClientUtils sets it to "SUCCESS" or "" only
	 * when firmware info is present.
	 */
	@Element(name = "DEVICE_DW_RESULT")
	public String deviceDownResult = null;
}
