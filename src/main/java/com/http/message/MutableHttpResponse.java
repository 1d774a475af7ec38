/*
 * Mutable response type; adds setters for reason and status code.
 */
package com.http.message;

public interface MutableHttpResponse extends MutableHttpMessage, HttpResponse {

    void setReason(String reason);

    void setStatusCode(short code);
}
