/*
 * Wraps a ResponseBody so its bytes flow through a ForwardingSource, while content type and length
 * come straight from the wrapped body. The buffered source is built on the first call to source()
 * and reused afterwards.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Source;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import java.io.IOException;

public class GscsDownloadProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public GscsDownloadProgressResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built only once, because a second Okio.buffer over the same source could read ahead and
        // leave bytes in a buffer no caller drains.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }

        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Forwards unchanged, returning the bytes read or -1 at end of stream.
                return super.read(sink, byteCount);
            }
        };
    }
}
