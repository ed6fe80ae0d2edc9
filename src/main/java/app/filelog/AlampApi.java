package app.filelog;

import eb.d0_2;

import kc.i_2;
import kc.o_2;

import app.logmodel.LogAuthRequest;
import app.logmodel.LogAuthResponse;
import app.logmodel.LogUploadResponse;

public interface AlampApi {

	// 인증 API 호출
	@o_2("/api/v1/auth")
	gc.b<LogAuthResponse> authenticate(@kc.a_2 LogAuthRequest param);

	/**
	 * Header names are case-insensitive in HTTP, so "X-alamp-clientid" matches the lower-case
	 * style of the others.
	 */
	@o_2("/soundbar/api/v1/av-log")
	gc.b<LogUploadResponse> sendAvLog(@i_2("x-alamp-country") String country,
									  @i_2("x-alamp-model") String model,
									  @i_2("x-alamp-authorization") String auth,
									  @i_2("X-alamp-clientid") String clientId,
									  @kc.a_2 d0_2 body);
}
