/*
 * Read-only message view that adds the reason phrase.
 */
package com.http.message;

public interface HttpResponse extends HttpMessage {
    String getReason();
}
