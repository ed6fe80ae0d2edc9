/*
 * Builds the HTTP stack: a disk cache, a Base64 interceptor, a body-level logging interceptor, two
 * OkHttpClient variants and two Retrofit variants on one base URL. Through the interceptor, each
 * outgoing body is replaced by an encoding wrapper and each response body by its decoded text, so
 * callers of that client see decoded content. The factories in this package call each method and
 * reject null results.
 */
package app.di2;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;

import java.io.IOException;
import java.nio.charset.Charset;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import timber.log.Timber;

public class NetworkModule {

    public String getBaseUrl() {
        // Read on every call; a URL put in this property must end with "/" because
        // Retrofit.Builder.baseUrl rejects one without it.
        return System.getProperty("lgsoundbar.server.url", "https://server.example/servlet/");
    }

    Cache provideCache(Context context) {
        // 10 * 1024 * 1024 is 10,485,760 bytes; OkHttp evicts least recently used entries beyond
        // that.
        return new Cache(context.getCacheDir(), 10 * 1024 * 1024); // size : 10 MB
    }

    Interceptor provideInterceptor() {
        return this::decodeResponse;
    }

    HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    OkHttpClient provideClient(Interceptor interceptor, HttpLoggingInterceptor loggingInterceptor, Cache cache) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        builder.cache(cache);

        return builder.build();
    }

    OkHttpClient provideLoggingClient(HttpLoggingInterceptor loggingInterceptor, Cache cache) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);

        return builder.build();
    }

    public Retrofit provideRetrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Uses the same base URL and client wiring as provideRetrofit, without its converter builder
     * step.
     */
    public Retrofit providePlainRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    // Sends the request body Base64-encoded and Base64-decodes the response body.
    private Response decodeResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        request = request.newBuilder()
                .method(request.method(), request.body() == null ? null : encodeRequestBody(request.body()))
                .build();

        Response response = chain.proceed(request);

        Response.Builder builder = response.newBuilder();
        String tmp = "";
        try {
            // string() consumes and closes the body, so it can be read only once; the decoded
            // bytes become text in the platform default charset.
            tmp = new String(Base64.decode(response.body().string(), Base64.DEFAULT), Charset.defaultCharset());
        } catch (IllegalArgumentException iae) {
            // For non-Base64 input the warning is logged and tmp keeps its initial value, which
            // becomes the new body.
            Timber.w(iae);
        }
        // contentType() still works after string() because it comes from the headers, not the
        // consumed stream.
        builder.body(ResponseBody.create(tmp, response.body().contentType()));
        response = builder.build();

        return response;
    }

    RequestBody encodeRequestBody(final RequestBody body) {
        // Keeps the original content type but not its length: contentLength stays at OkHttp's
        // default of -1 because the encoded size differs, e.g. the 3 bytes "abc" become "YWJj"
        // plus the newline Base64.DEFAULT adds.
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                // Base64.encode needs the whole byte array, so the original body is first copied
                // into a memory buffer.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                sink.write(Base64.encode(buffer.readByteArray(), Base64.DEFAULT));
                buffer.close();
                sink.close();
            }
        };
    }
}
