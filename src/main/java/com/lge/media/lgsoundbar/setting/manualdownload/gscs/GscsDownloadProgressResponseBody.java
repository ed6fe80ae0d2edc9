package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.c0_2;
import okio.e_2;
import okio.g_2;
import okio.k_2;
import okio.p_2;

/**
 * Wraps another response body and delegates content type and length to it.
 */
public class GscsDownloadProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private g_2 bufferedSource;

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
    public g_2 source() {
        // Built once and cached, so every caller shares one buffered source over the single-read
        // body.
        if (bufferedSource == null) {
            bufferedSource = p_2.d(source(responseBody.source()));
        }

        return bufferedSource;
    }

    private c0_2 source(c0_2 source) {
        return new k_2(source) {
            @Override
            public long read(e_2 sink, long byteCount) {
                return super.read(sink, byteCount);
            }
        };
    }
}
