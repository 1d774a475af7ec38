/*
 * Mutable request type; adds a setter for the URI.
 */
package com.http.message;

public interface MutableHttpRequest extends HttpRequest, MutableHttpMessage {
    void setUri(String uri);
}
