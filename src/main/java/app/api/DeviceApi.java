package app.api;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import io.reactivex.rxjava3.core.Observable;

/**
 * Both calls return an Observable; queryDevices yields ManualGroup items for a ManualQuery.
 */
public interface DeviceApi {

    @POST(".")
    Observable<List<ManualGroup>> queryDevices(@Body ManualQuery manualQuery);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> fetchByUrl(@Url String url);
}
