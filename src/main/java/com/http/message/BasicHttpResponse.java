/*
 * Response message holding a status code and reason phrase; reason stays null until setReason is
 * called.
 */
package com.http.message;

public class BasicHttpResponse extends AbstractHttpMessage implements MutableHttpResponse {

    private short statusCode;

    private String reason;


    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }
}
