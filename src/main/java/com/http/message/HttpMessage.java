/*
 * Read-only view of an HTTP message's headers and body.
 */
package com.http.message;

import java.util.Iterator;

public interface HttpMessage {

    String getHeader(String name);

    Iterator<String> getHeaderNames();

    boolean hasHeader(String name);

    byte[] getBody();
}
