/*
 * Request body that writes a list of parts as multipart/form-data, pairing the headers at each
 * index with the body at the same index. A random UUID serves as the boundary and is named in the
 * content type, so receivers can find where parts start. writeTo emits each part as a delimiter
 * line, its headers, optional Content-Type and Content-Length lines, a blank line, the body and a
 * CRLF, then a closing delimiter. contentLength predicts that byte count without writing, so the
 * two must change together.
 */
package com.chat.client;

import com.squareup.okhttp.internal.Util;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import okio.BufferedSink;
import okio.ByteString;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

final class MultipartBody extends RequestBody {

    /**
     * Base media type; the constructor appends the boundary parameter for each instance.
     */
    public static final MediaType MULTIPART_TYPE = MediaType.parse("multipart/form-data");
    private static final byte[] COLON_SPACE = new byte[]{':', ' '};
    private static final byte[] CRLF = new byte[]{'\r', '\n'};
    private static final byte[] DASH_DASH = new byte[]{'-', '-'};

    private final ByteString boundary;
    private final List<Headers> headers;
    private final List<RequestBody> bodies;
    private final MediaType contentType;

    public MultipartBody(List<Headers> headers, List<RequestBody> bodies) {
        // A UUID string has 36 characters, so every delimiter line is 2+36+2 bytes; a new one is
        // drawn for each body.
        boundary = ByteString.encodeUtf8(UUID.randomUUID().toString());
        this.contentType = MediaType.parse(MULTIPART_TYPE + "; boundary=" + this.boundary.utf8());
        // The part count comes from headers, so bodies needs at least as many entries; a null
        // entry in headers means a part with no extra header lines.
        this.headers = Util.immutableList(headers);
        this.bodies = Util.immutableList(bodies);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() throws IOException {
        // These counts must match the bytes writeTo writes, line for line, with strings counted as
        // UTF-8. Example: a part with no headers, no content type and a 5-byte body, with a
        // 36-character boundary, takes 2+36+2 + 16+1+2 + 2 + 5 + 2 = 68 bytes.
        int contentLength = 0;
        int parts = headers.size();
        for (int i = 0; i < parts; i++) {
            Headers headers = this.headers.get(i);
            RequestBody body = this.bodies.get(i);

            long partLength = body.contentLength();
            // a part of unknown length makes the whole length unknown
            if (partLength == -1) {
                return -1;
            }

            contentLength += DASH_DASH.length + boundary.size() + CRLF.length;
            if (headers != null) {
                final int headersLength = headers.size();
                for (int j = 0; j < headersLength; j++) {
                    contentLength += headers.name(j).getBytes("UTF-8").length + COLON_SPACE.length + headers.value(j).getBytes("UTF-8").length + CRLF.length;
                }
            }

            MediaType contentType = body.contentType();
            if (contentType != null) {
                contentLength += "Content-Type: ".getBytes("UTF-8").length + contentType.toString().getBytes("UTF-8").length + CRLF.length;
            }

            // The Content-Length line is always counted here. A part whose length is -1 has
            // already made the method return, and only such a part skips the line in writeTo.
            contentLength += "Content-Length: ".getBytes("UTF-8").length + Long.toString(partLength).getBytes("UTF-8").length + CRLF.length + CRLF.length + partLength + CRLF.length;
        }

        // Adds the closing delimiter with its two trailing dashes and CRLF, 2+36+2+2 = 42 bytes,
        // so the 68-byte single part above gives 110 bytes in total.
        return DASH_DASH.length + boundary.size() + DASH_DASH.length + CRLF.length + contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        int parts = headers.size();
        for (int i = 0; i < parts; i++) {
            Headers headers = this.headers.get(i);
            RequestBody body = this.bodies.get(i);
            // Delimiter line: two dashes, the boundary, then CRLF.
            sink.write(DASH_DASH);
            sink.write(boundary);
            sink.write(CRLF);
            if (headers != null) {
                final int headersLength = headers.size();
                for (int j = 0; j < headersLength; j++) {
                    sink.writeUtf8(headers.name(j)).write(COLON_SPACE).writeUtf8(headers.value(j)).write(CRLF);
                }
            }

            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Written after the part's own headers, in the same order contentLength counts
                // them.
                sink.writeUtf8("Content-Type: ").writeUtf8(contentType.toString()).write(CRLF);
            }

            long contentLength = body.contentLength();
            if (contentLength != -1) {
                sink.writeUtf8("Content-Length: ").writeUtf8(Long.toString(contentLength)).write(CRLF);
            }
            // The empty line ends the part's header block; the CRLF after the body separates it
            // from the next delimiter.
            sink.write(CRLF);
            bodies.get(i).writeTo(sink);
            sink.write(CRLF);
        }
        // The closing delimiter ends with two extra dashes, telling the reader that no parts
        // follow.
        sink.write(DASH_DASH);
        sink.write(boundary);
        sink.write(DASH_DASH);
        sink.write(CRLF);
    }
}
