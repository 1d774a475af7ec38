/*
 * Read-only message view that adds the request URI.
 */
package com.http.message;

public interface HttpRequest extends HttpMessage {
    String getUri();
}
