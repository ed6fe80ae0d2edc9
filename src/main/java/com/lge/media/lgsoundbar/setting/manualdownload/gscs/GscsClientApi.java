/*
 * Retrofit endpoints, as RxJava Observables, for looking up manuals and streaming a PDF.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GscsClientApi {

    /**
     * Path "." targets the base URL itself, and the configured converter turns the holder into the
     * request body.
     */
    @POST(".")
    Observable<List<GscsResponseJsonHolder>> requestGscsManualInfo(@Body GscsRequestJsonHolder requestBodyObject);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadPdf(@Url String url);
}
