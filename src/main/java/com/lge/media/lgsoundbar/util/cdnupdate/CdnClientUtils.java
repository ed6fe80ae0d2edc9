/*
 * Builds Retrofit clients for the firmware CDN and exposes Rx calls for version checks, firmware
 * download, and download start and end logs. Each public call creates a fresh client. The log and
 * version calls go through an interceptor that Base64-encodes the request body and decodes the
 * response before the Simple XML converter sees it. The download call uses a separate client whose
 * interceptor reports bytes read to a ProgressListener. Results are paired with the input, either
 * the firmware info or the success flag, so downstream operators keep that context.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import io.reactivex.rxjava3.core.Observable;

import app.firmware.ProgressListener;

import logging.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;

public class CdnClientUtils
{
	public static final String TAG = CdnClientUtils.class.getSimpleName();
	/**
	 * Reads the "lgsoundbar.cdn.url" system property and falls back to a built-in default when it
	 * is unset. Every client uses this value, and so does the URL stripping in
	 * internalDownloadApi.
	 */
	private static String getBaseUrl() { return System.getProperty("lgsoundbar.cdn.url", "https://firmware-cdn.example/servlet/"); }

	/**
	 * Retrofit Rx observables are cold, so the download starts only when the caller subscribes.
	 * deviceFirmwareInfo must be non-null, because its CDN URL is read right away.
	 */
	public static Observable<Pair<DeviceFirmwareInfo, Response<ResponseBody>>> downloadApi(DeviceFirmwareInfo deviceFirmwareInfo, ProgressListener progressListener)
	{
		return internalDownloadApi(deviceFirmwareInfo.getCdnURL(), progressListener)
				.map(apiResponse -> Pair.create(deviceFirmwareInfo, apiResponse));
	}

	/**
	 * The flag is paired back with the response so a subscriber knows which outcome was logged.
	 */
	public static Observable<Pair<Boolean, Response<ResponseBody>>> downloadEndLogApi(DeviceFirmwareInfo deviceFirmwareInfo, boolean isFirmwareDownloadSuccess)
	{
		return internalDownloadEndLogApi(deviceFirmwareInfo, isFirmwareDownloadSuccess)
				.map(apiResponse -> Pair.create(isFirmwareDownloadSuccess, apiResponse));
	}

	public static Observable<Pair<DeviceFirmwareInfo, Response<ResponseBody>>> downloadStartLogApi(DeviceFirmwareInfo deviceFirmwareInfo)
	{
		return internalDownloadStartLogApi(deviceFirmwareInfo)
				.map(apiResponse -> Pair.create(deviceFirmwareInfo, apiResponse));
	}

	// Wraps the request body so that it is sent Base64-encoded
	private static RequestBody encodeBase64(final RequestBody body)
	{
		return new RequestBody()
		{
			@Override
			public MediaType contentType()
			{
				return body.contentType();
			}

			@Override
			public void writeTo(@NonNull BufferedSink sink) throws IOException
			{
				// The whole body is copied into memory first because Base64 needs the complete
				// bytes. Base64.DEFAULT also inserts line breaks every 76 output characters.
				Buffer buffer = new Buffer();
				body.writeTo(buffer);
				sink.write(Base64.encode(buffer.readByteArray(), Base64.DEFAULT));
				buffer.close();
				sink.close();
			}
		};
	}

	/**
	 * Builds a version check request from an explicit model, version and firmware type instead of
	 * a DeviceFirmwareInfo, using fixed product, device, country and language values.
	 * IGNORE_DISABLE is "Y" only when the "cdn_data_is_admin" preference is true; an unset
	 * preference gives "N". KERNEL_VER and ROOTFS_VER keep their empty defaults.
	 */
	public static CdnVersionCheckRequestXmlHolder getCDNVersionCheckRequestXmlHolder(SharedPreferences sharedPreferences, String fwModel, String fwVersion, String fwDomain)
	{
		Logger.info("getCDNVersionCheckRequestXmlHolder() -> %s %s", fwModel, fwVersion);
		CdnVersionCheckRequestXmlHolder requestXmlHolder = new CdnVersionCheckRequestXmlHolder();
		requestXmlHolder.productId = "P023";
		requestXmlHolder.modelName = fwModel;
		requestXmlHolder.fwType = fwDomain;
		requestXmlHolder.imageVer = fwVersion;
		requestXmlHolder.imageRev = "A";
		requestXmlHolder.deviceId = "Mobile";
		requestXmlHolder.countryCode = "US";
		requestXmlHolder.ignoreDisable = sharedPreferences.getBoolean("cdn_data_is_admin", false) ? "Y" : "N";
		requestXmlHolder.schemeType = "HTTPS";
		requestXmlHolder.languageCode = "ALL";
		return requestXmlHolder;
	}

	private static CdnDownloadEndLogRequestXmlHolder getDownloadEndLogXmlHolder(DeviceFirmwareInfo deviceFirmwareInfo, boolean isSuccess)
	{
		CdnDownloadEndLogRequestXmlHolder requestXmlHolder = new CdnDownloadEndLogRequestXmlHolder();
		// With null info the holder keeps its empty-string defaults, and deviceDownResult stays
		// null.
		if (deviceFirmwareInfo != null) {
			requestXmlHolder.requestId = deviceFirmwareInfo.getRequestID();
			requestXmlHolder.productId = deviceFirmwareInfo.getProductID();
			requestXmlHolder.modelName = deviceFirmwareInfo.getModelName();
			requestXmlHolder.fwType = deviceFirmwareInfo.getFwType();
			requestXmlHolder.imageName = deviceFirmwareInfo.getImageName();
			requestXmlHolder.imageDir = deviceFirmwareInfo.getImageDir();
			// A failed download is reported as an empty string, not null. For example, isSuccess
			// false gives DEVICE_DW_RESULT "".
			requestXmlHolder.deviceDownResult = (isSuccess) ? "SUCCESS" : "";
		}
		return requestXmlHolder;
	}

	private static Interceptor getDownloadInterceptor(ProgressListener progressListener)
	{
		// Runs after the response arrives and swaps in a body that counts bytes as the caller
		// reads it. Progress therefore follows consumption of the stream, not arrival of the
		// headers.
		return chain -> {
			okhttp3.Response originalResponse = chain.proceed(chain.request());
			return originalResponse.newBuilder()
					.body(new CdnDownloadProgressResponseBody(originalResponse.body(), progressListener))
					.build();
		};
	}

	/**
	 * Copies the same identifying fields as the end log holder, without a result. Null info leaves
	 * every field empty.
	 */
	private static CdnDownloadStartLogRequestXmlHolder getDownloadStartLogXmlHolder(DeviceFirmwareInfo deviceFirmwareInfo)
	{
		CdnDownloadStartLogRequestXmlHolder requestXmlHolder = new CdnDownloadStartLogRequestXmlHolder();
		if (deviceFirmwareInfo != null) {
			requestXmlHolder.requestId = deviceFirmwareInfo.getRequestID();
			requestXmlHolder.productId = deviceFirmwareInfo.getProductID();
			requestXmlHolder.modelName = deviceFirmwareInfo.getModelName();
			requestXmlHolder.fwType = deviceFirmwareInfo.getFwType();
			requestXmlHolder.imageName = deviceFirmwareInfo.getImageName();
			requestXmlHolder.imageDir = deviceFirmwareInfo.getImageDir();
		}
		return requestXmlHolder;
	}

	// Base64-encodes the outgoing body and decodes the incoming one
	private static Interceptor getInterceptor()
	{
		return chain -> {
			Request request = chain.request();
			// Only the body is replaced; method, URL and headers carry over. Each POST is
			// therefore sent as the Base64 text of its XML serialisation.
			Request newRequest = request.newBuilder()
					.method(request.method(), encodeBase64(request.body()))
					.build();

			okhttp3.Response originalResponse = chain.proceed(newRequest);
			okhttp3.Response.Builder newResponse = originalResponse.newBuilder();

			//noinspection ConstantConditions
			byte[] decodedResponse = Base64.decode(originalResponse.body().string(), Base64.DEFAULT);
			String strDecodedResponse = new String(decodedResponse, Charset.defaultCharset());
			Logger.debug("response : %s", strDecodedResponse);

			//noinspection ConstantConditions
			newResponse.body(ResponseBody.create(strDecodedResponse, originalResponse.body().contentType()));
			return newResponse.build();
		};
	}

	private static HttpLoggingInterceptor getLoggingInterceptor()
	{
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		return loggingInterceptor;
	}

	/**
	 * Client for the encoded endpoints. The given adapter factory decides the return types, and
	 * every request and response passes through getInterceptor.
	 */
	private static Retrofit getRetrofit(CallAdapter.Factory callAdapterFactory)
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.addInterceptor(getInterceptor());
		return new Retrofit.Builder()
				.addConverterFactory(SimpleXmlConverterFactory.create())
				.addCallAdapterFactory(callAdapterFactory)
				.baseUrl(getBaseUrl())
				.client(builder.build())
				.build();
	}

	/**
	 * Client for firmware download only. It has no Base64 step, so the file bytes are read as-is
	 * through the progress-reporting body.
	 */
	private static Retrofit getRetrofit(ProgressListener progressListener)
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.addInterceptor(getDownloadInterceptor(progressListener));
		return new Retrofit.Builder()
				.addConverterFactory(SimpleXmlConverterFactory.create())
				.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				.baseUrl(getBaseUrl())
				.client(builder.build())
				.build();
	}

	/**
	 * Fills a version check request from firmware info. Null info leaves every field empty,
	 * including the fixed IMAGE_REV, SCHEME_TYPE and LANGUAGE_CODE values.
	 */
	public static CdnVersionCheckRequestXmlHolder getVersionCheckRequestXmlHolder(DeviceFirmwareInfo deviceFirmwareInfo)
	{
		CdnVersionCheckRequestXmlHolder requestXmlHolder = new CdnVersionCheckRequestXmlHolder();
		if (deviceFirmwareInfo != null) {
			requestXmlHolder.productId = deviceFirmwareInfo.getProductID();
			requestXmlHolder.modelName = deviceFirmwareInfo.getModelName();
			requestXmlHolder.fwType = deviceFirmwareInfo.getFwType();
			requestXmlHolder.imageVer = deviceFirmwareInfo.getImageVersion();
			requestXmlHolder.imageRev = "A";
			requestXmlHolder.deviceId = deviceFirmwareInfo.getDeviceID();
			requestXmlHolder.countryCode = deviceFirmwareInfo.getCountryCode();
			requestXmlHolder.ignoreDisable = (deviceFirmwareInfo.isIgnoreDisable()) ? "Y" : "N";
			requestXmlHolder.schemeType = "HTTPS";
			requestXmlHolder.languageCode = "ALL";
		}
		return requestXmlHolder;
	}

	private static Observable<Response<ResponseBody>> internalDownloadApi(final String url, ProgressListener progressListener)
	{
		// A new client is built with this listener on every call, so each download reports only to
		// its own listener.
		return getRetrofit(progressListener)
				.create(CdnClientApi.class)
				.downloadFirmware(url.replace(getBaseUrl(), ""));
	}

	private static Observable<Response<ResponseBody>> internalDownloadEndLogApi(DeviceFirmwareInfo deviceFirmwareInfo, boolean isFirmwareRequestSuccess)
	{
		return getRetrofit(RxJava3CallAdapterFactory.create())
				.create(CdnClientApi.class)
				.downloadEndLog(getDownloadEndLogXmlHolder(deviceFirmwareInfo, isFirmwareRequestSuccess));
	}

	private static Observable<Response<ResponseBody>> internalDownloadStartLogApi(DeviceFirmwareInfo deviceFirmwareInfo)
	{
		return getRetrofit(RxJava3CallAdapterFactory.create())
				.create(CdnClientApi.class)
				.downloadStartLog(getDownloadStartLogXmlHolder(deviceFirmwareInfo));
	}

	private static Observable<CdnVersionCheckResponseXmlHolder> internalVersionCheckApi(DeviceFirmwareInfo deviceFirmwareInfo)
	{
		return getRetrofit(RxJava3CallAdapterFactory.create())
				.create(CdnClientApi.class)
				.checkVersion(getVersionCheckRequestXmlHolder(deviceFirmwareInfo));
	}

	/**
	 * Pairs the parsed reply with the request's info so a subscriber can match the result to its
	 * device.
	 */
	public static Observable<Pair<DeviceFirmwareInfo, CdnVersionCheckResponseXmlHolder>> versionCheckApi(DeviceFirmwareInfo deviceFirmwareInfo)
	{
		return internalVersionCheckApi(deviceFirmwareInfo)
				.map(responseXmlHolder -> Pair.create(deviceFirmwareInfo, responseXmlHolder));
	}
}
