/*
 * Retrofit service for the firmware CDN with four calls: a streamed download by URL, a version
 * check that returns a parsed XML reply, and start and end download log posts. The three POSTs
 * send XML bodies under a form content-type header. The calls that return Response<ResponseBody>
 * hand back the status and raw body unparsed. @Streaming lets the firmware body be read as it
 * arrives rather than fully buffered first.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CdnClientApi
{
	@GET
	@Streaming
	Observable<Response<ResponseBody>> downloadFirmware(@Url String url);

	@Headers({
		"content-type: application/x-www-form-urlencoded"
	})
	@POST("CdnCheckBEInfoCmd.cbec")
	Observable<CdnVersionCheckResponseXmlHolder> checkVersion(@Body CdnVersionCheckRequestXmlHolder request);

	@Headers({
		"content-type: application/x-www-form-urlencoded"
	})
	@POST("CdnSWDownloadStartLogCmd.swd")
	Observable<Response<ResponseBody>> downloadStartLog(@Body CdnDownloadStartLogRequestXmlHolder request);

	@Headers({
		"content-type: application/x-www-form-urlencoded"
	})
	@POST("CdnSWDownloadEndLogCmd.ewd")
	Observable<Response<ResponseBody>> downloadEndLog(@Body CdnDownloadEndLogRequestXmlHolder request);
}
