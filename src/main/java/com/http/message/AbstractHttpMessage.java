/*
 * In-memory HTTP message: a raw body array plus headers kept in a case-insensitive sorted map.
 */
package com.http.message;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class AbstractHttpMessage implements MutableHttpMessage {

    private byte body[];

    // Header names are matched case-insensitively
    private TreeMap<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public Iterator<String> getHeaderNames() {
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public String getHeader(String name) {
        String header = headers.get(name);
        // Absent headers read as "", so use hasHeader to tell absent from empty.
        return header == null ? "" : header;
    }

    @Override
    public byte[] getBody() {
        // The stored array itself is returned, not a copy.
        return body;
    }

    @Override
    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public void setHeader(String name, String value) {
        this.headers.put(name, value);
    }

    @Override
    public boolean hasHeader(String name) {
        return headers.containsKey(name);
    }
}
