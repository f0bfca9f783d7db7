/*
 * OkHttp request body that streams a file in reads of up to 2048 bytes. After each read it flushes
 * and passes the running byte count and the file length to the handler's sendProgressMessage. The
 * handler may be null, in which case the file is uploaded without progress reports.
 */
package com.zalterix.sdk.http.utils;

import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体，边写边回调上传进度
 */
public class CountingFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private final File file;
    private final MediaType contentType;
    private final FileHttpResponseHandler fileHttpResponseHandler;

    public CountingFileRequestBody(File file, MediaType contentType, FileHttpResponseHandler fileHttpResponseHandler) {
        this.file = file;
        this.contentType = contentType;
        this.fileHttpResponseHandler = fileHttpResponseHandler;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // Read again at every call; writeTo uses it once, as the total for every progress report.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        Source source = Okio.source(file);
        try {
            long read;
            // Each read moves at most 2048 bytes into the sink's buffer and returns -1 at the end.
            // A 5000-byte file reports 2048, 4096 and then 5000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                // Flushing after each segment makes the reported count follow the bytes written
                // out, not bytes still sitting in the buffer.
                sink.flush();
                if (fileHttpResponseHandler != null) {
                    fileHttpResponseHandler.sendProgressMessage(written, total);
                }
            }
        } finally {
            // The file source is closed even when a read or the flush throws.
            source.close();
        }
    }
}
