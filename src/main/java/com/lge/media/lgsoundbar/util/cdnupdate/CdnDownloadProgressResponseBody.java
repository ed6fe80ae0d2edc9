/*
 * Wraps a response body so each read of its stream reports the returned byte count to a
 * ProgressListener. Length and content type come unchanged from the wrapped body. source() builds
 * the forwarding stream once and caches it. Every caller then reads the same stream, and each
 * chunk is reported once.
 */
package com.lge.media.lgsoundbar.util.cdnupdate;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import app.firmware.ProgressListener;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class CdnDownloadProgressResponseBody extends ResponseBody
{
	private BufferedSource bufferedSource;
	private ProgressListener provideCdnManagerInfo;
	private ResponseBody responseBody;

	public CdnDownloadProgressResponseBody(ResponseBody responseBody, ProgressListener provideCdnManagerInfo)
	{
		this.responseBody = responseBody;
		this.provideCdnManagerInfo = provideCdnManagerInfo;
	}

	// Reports every read chunk to the progress listener
	private Source source(Source source)
	{
		return new ForwardingSource(source)
		{
			@SuppressWarnings("NullableProblems")
			@Override
			public long read(Buffer sink, long byteCount) throws IOException
			{
				// At end of stream read returns -1, and that value also reaches the listener.
				// Counts are per call, not running totals, so the listener must add them up
				// itself.
				long bytesRead = super.read(sink, byteCount);
				provideCdnManagerInfo.onProgress(bytesRead);
				return bytesRead;
			}
		};
	}

	@Override
	public long contentLength()
	{
		return responseBody.contentLength();
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public MediaType contentType()
	{
		return responseBody.contentType();
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public BufferedSource source()
	{
		// Building a second wrapper would read the underlying source twice over and report the
		// same bytes again.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(source(responseBody.source()));
		}
		return bufferedSource;
	}
}
