/*
 * Parsed version check reply under a RESPONSE root. Every element is optional, so a missing
 * element keeps its field's initial value: 0 for the numbers, an empty string for most text, and
 * null for MSG, IMAGE_REV and IMAGE_URL.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "RESPONSE")
public class CdnVersionCheckResponseXmlHolder
{
	/**
	 * A reply without RESULT_CD reads as 0, the same as an explicit 0, so the two cannot be told
	 * apart here.
	 */
	@Element(name = "RESULT_CD", required = false)
	public int resultCd;
	@Element(name = "CDN_URL", required = false)
	public String cdnUrl = "";
	@Element(name = "IMAGE_NAME", required = false)
	public String imageName = "";
	@Element(name = "IMAGE_VER", required = false)
	public String imageVer = "";
	@Element(name = "REQ_ID", required = false)
	public String reqId = "";
	@Element(name = "IMAGE_DIR", required = false)
	public String imageDir = "";
	@Element(name = "UPDATE_CNT", required = false)
	public int updateCnt;
	@Element(name = "LANGUAGE_CODE", required = false)
	public String languageCode = "";
	@Element(name = "CONTENTS", required = false)
	public String contents = "";
	@Element(name = "PRE_LANGUAGE_CODE", required = false)
	public String preLanguageCode = "";
	@Element(name = "PRE_CONTENTS", required = false)
	public String preContents = "";
	@Element(name = "MSG", required = false)
	public String msg;
	/**
	 * Declared long, so sizes beyond the int range parse without overflow.
	 */
	@Element(name = "IMAGE_SIZE", required = false)
	public long imageSize;
	@Element(name = "IMAGE_REV", required = false)
	public String imageRev;
	@Element(name = "IMAGE_URL", required = false)
	public String imageUrl;
}
