/*
 * Wraps a multipart body built by MultipartEntityBuilder so that writing it reports progress.
 * Parts are added through addPart; the built entity is cached and rebuilt after any new part, and
 * every HttpEntity method that needs the body delegates to it. writeTo streams through a
 * FilterOutputStream that passes each running byte total to the listener.
 */
package com.garrivia.crockpotrecipes.imageSubmission;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.ContentBody;

// The upload's multipart body; tells its listener how many bytes have been written.
public class ProgressMultipartEntity implements HttpEntity {
    public interface ProgressListener {
        /**
         * num is the running total of bytes written during the current writeTo call, not the size
         * of the last chunk.
         */
        void transferred(long num);
    }

    private final ProgressListener listener;
    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
    private HttpEntity entity;

    public ProgressMultipartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    public void addPart(String name, ContentBody body) {
        builder.addPart(name, body);
        // Drops the cached entity so the next length, type or write includes the new part.
        entity = null;
    }

    private HttpEntity entity() {
        // Built on first use; the result is reused until another part is added.
        if (entity == null) entity = builder.build();
        return entity;
    }

    @Override public boolean isRepeatable() { return true; }
    @Override public boolean isChunked() { return false; }
    @Override public boolean isStreaming() { return false; }
    @Override public long getContentLength() { return entity().getContentLength(); }
    @Override public Header getContentType() { return entity().getContentType(); }
    @Override public Header getContentEncoding() { return null; }
    @Override public InputStream getContent() throws IOException { return entity().getContent(); }
    @Override public void consumeContent() { }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        entity().writeTo(new FilterOutputStream(out) {
            // Per writeTo call, so a repeated write counts from zero again.
            long written = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writes the whole array straight to the wrapped stream; FilterOutputStream's
                // inherited array write would pass each byte through write(int) and call the
                // listener once per byte.
                out.write(b, off, len);
                // Example: chunks of 4096 and then 1000 bytes report 4096 and then 5096.
                listener.transferred(written += len);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.transferred(++written);
            }
        });
    }
}
