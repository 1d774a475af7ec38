/*
 * Request message whose URI starts as "*" and can never be set to null.
 */
package com.http.message;

public class BasicHttpRequest extends AbstractHttpMessage implements MutableHttpRequest {

    private String uri = "*";

    @Override
    public void setUri(String uri) {
        if (uri == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.uri = uri;
    }

    @Override
    public String getUri() {
        return uri;
    }
}
