/*
 * Retrofit declaration of two POST endpoints. Authentication sends a LogAuthRequest body and
 * returns a LogAuthResponse. The AV log upload sends a raw request body with country, model,
 * authorization and client-id headers.
 */
package app.filelog;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.POST;

import app.logmodel.LogAuthRequest;
import app.logmodel.LogAuthResponse;
import app.logmodel.LogUploadResponse;
import retrofit2.Call;
import retrofit2.http.Body;

public interface AlampApi {

	// 인증 API 호출
	@POST("/api/v1/auth")
	Call<LogAuthResponse> authenticate(@Body LogAuthRequest param);

	@POST("/soundbar/api/v1/av-log")
	Call<LogUploadResponse> sendAvLog(@Header("x-alamp-country") String country,
									  @Header("x-alamp-model") String model,
									  @Header("x-alamp-authorization") String auth,
									  @Header("X-alamp-clientid") String clientId,
									  @Body RequestBody body);
}
