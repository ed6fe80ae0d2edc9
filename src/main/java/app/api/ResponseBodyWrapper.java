/*
 * Wraps an OkHttp response body so that every read passes through a ForwardingSource, while the
 * content type and length come straight from the wrapped body. source() builds the buffered reader
 * once and caches it, so every caller reads the same stream.
 */
package app.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ResponseBodyWrapper extends ResponseBody {
    private ResponseBody upstream;
    private BufferedSource bufferedSource;

    public ResponseBodyWrapper(ResponseBody responseBody) {
        upstream = responseBody;
    }

    /**
     * Each read passes through this override and is delegated unchanged.
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return super.read(sink, byteCount);
            }
        };
    }

    @Override public MediaType contentType() {
        return upstream.contentType();
    }

    @Override public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(upstream.source()));
        }
        return bufferedSource;
    }

    @Override public long contentLength() {
        return upstream.contentLength();
    }
}
