package com.chat.client;

import com.a.a.b.a.b.a.a.l;
import com.a.a.b.a.b.a.ab;
import com.a.a.b.a.b.a.ak;
import com.a.a.b.a.b.a.ar;
import com.a.a.b.b.g;
import com.a.a.b.b.i;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

/**
 * Builds a multipart/form-data body. Part i pairs headers.get(i) with bodies.get(i), so bodies
 * must hold at least as many entries as headers. A null header entry writes no header lines for
 * its part.
 */
final class MultipartBody extends ar {

    public static final ak MULTIPART_TYPE = ak.a("multipart/form-data");
    private static final byte[] COLON_SPACE = new byte[]{':', ' '};
    private static final byte[] CRLF = new byte[]{'\r', '\n'};
    private static final byte[] DASH_DASH = new byte[]{'-', '-'};

    private final i boundary;
    private final List<ab> headers;
    private final List<ar> bodies;
    private final ak contentType;

    public MultipartBody(List<ab> headers, List<ar> bodies) {
        // Each instance gets a fresh random UUID. Its 36-character string is the boundary and also
        // goes into the content type.
        boundary = i.a(UUID.randomUUID().toString());
        this.contentType = ak.a(MULTIPART_TYPE + "; boundary=" + this.boundary.a());
        this.headers = l.a(headers);
        this.bodies = l.a(bodies);
    }

    @Override
    public ak a() {
        return contentType;
    }

    @Override
    public long b() throws UnsupportedEncodingException {
        // These counts must match the bytes a(g) writes, line for line, with strings counted as
        // UTF-8. Example: a part with no headers, no content type and a 5-byte body, with a
        // 36-character boundary, takes 2+36+2 + 16+1+2 + 2 + 5 + 2 = 68 bytes.
        int contentLength = 0;
        int parts = headers.size();
        for (int i = 0; i < parts; i++) {
            ab headers = this.headers.get(i);
            ar body = this.bodies.get(i);

            long partLength = body.b();
            // a part of unknown length makes the whole length unknown
            if (partLength == -1) {
                return -1;
            }

            contentLength += DASH_DASH.length + boundary.f() + CRLF.length;
            if (headers != null) {
                final int headersLength = headers.a();
                for (int j = 0; j < headersLength; j++) {
                    String key = headers.a(j);
                    contentLength += key.getBytes("UTF-8").length + COLON_SPACE.length + headers.b(j).getBytes("UTF-8").length + CRLF.length;
                }
            }

            ak contentType = body.a();
            if (contentType != null) {
                String str = "Content-Type: ";
                byte[] bytes = str.getBytes("UTF-8");
                contentLength += bytes.length + contentType.toString().getBytes("UTF-8").length + CRLF.length;
            }

            // The Content-Length line is always counted here. A part whose length is -1 has
            // already made the method return, and only such a part skips the line in a(g).
            String prefix = "Content-Length: ";
            byte[] prefixBytes = prefix.getBytes("UTF-8");
            contentLength += prefixBytes.length + Long.toString(partLength).getBytes("UTF-8").length + CRLF.length + CRLF.length + partLength + CRLF.length;
        }

        // The closing delimiter "--boundary--" plus CRLF is 42 bytes for a 36-character boundary.
        return DASH_DASH.length + boundary.f() + DASH_DASH.length + CRLF.length + contentLength;
    }

    @Override
    public void a(g sink) throws IOException {
        int parts = headers.size();
        for (int i = 0; i < parts; i++) {
            ab headers = this.headers.get(i);
            ar body = this.bodies.get(i);
            sink.c(DASH_DASH);
            sink.b(boundary);
            sink.c(CRLF);
            if (headers != null) {
                final int headersLength = headers.a();
                for (int j = 0; j < headersLength; j++) {
                    sink.b(headers.a(j)).c(COLON_SPACE).b(headers.b(j)).c(CRLF);
                }
            }

            ak contentType = body.a();
            if (contentType != null) {
                sink.b("Content-Type: ").b(contentType.toString()).c(CRLF);
            }

            long contentLength = body.b();
            if (contentLength != -1) {
                sink.b("Content-Length: ").b(Long.toString(contentLength)).c(CRLF);
            }
            // This blank line separates the part's headers from its content.
            sink.c(CRLF);
            bodies.get(i).a(sink);
            sink.c(CRLF);
        }
        sink.c(DASH_DASH);
        sink.b(boundary);
        sink.c(DASH_DASH);
        sink.c(CRLF);
    }
}
