/*
 * Reading the body reports progress. source() is built once: it tells the listener the content
 * length at that moment and wraps the underlying source in a counting ForwardingSource. Each read
 * on that source adds the bytes read to a running total and passes the total and an end-of-body
 * flag to the listener. Type and length are forwarded from the wrapped body.
 */
package com.drarilix.androidlib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to the listener how many bytes have been read so far.
 */
public class DownloadResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onContentLength(long contentLength);

        void onProgress(long bytesRead, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created on the first source() call and reused, so onContentLength fires once per body.
     */
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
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
        if (bufferedSource == null) {
            if (progressListener != null) {
                // contentLength() is -1 when the server sent no length.
                progressListener.onContentLength(contentLength());
            }
            bufferedSource = Okio.buffer(countingSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source countingSource(Source source) {
        return new ForwardingSource(source) {
            private long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the body.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Example: reads of 8192 and 1808 bytes, then -1, report 8192, 10000, and
                    // 10000 with done true.
                    progressListener.onProgress(totalBytesRead, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
