/*
 * Adds setters for headers and body to the read-only message.
 */
package com.http.message;

public interface MutableHttpMessage extends HttpMessage {
    void setHeader(String name, String value);

    void setBody(byte[] body);
}
