/*
 * XML body for the download start log. It identifies the request, product, model, firmware type
 * and image from firmware info. All fields default to empty strings, so null info sends them
 * empty.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import org.simpleframework.xml.Element;

public class CdnDownloadStartLogRequestXmlHolder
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
}
