package com.chat.client.net.transport.core.exception;

/**
 * Bytes that are not valid in the expected charset. code is the close code to report (1007 for
 * invalid frame payload data).
 */
public class CharsetDecodingException extends Exception {
    private final int code;

    public CharsetDecodingException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
