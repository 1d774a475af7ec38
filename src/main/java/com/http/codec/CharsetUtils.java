/*
 * Converts strings to UTF-8 or ASCII bytes and back, rethrowing the checked
 * UnsupportedEncodingException as a RuntimeException so callers need not declare it. decodeUtf8
 * decodes a ByteBuffer under the shared errorAction policy and reports failures as a
 * CharsetDecodingException that carries the WebSocket close code for data that is not valid UTF-8.
 */
package com.http.codec;

import com.chat.client.net.transport.core.exception.CharsetDecodingException;

import org.java_websocket.framing.CloseFrame;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class CharsetUtils {

    /**
     * Shared by every decodeUtf8 call; with REPORT, bad or unmappable bytes raise an error, while
     * REPLACE or IGNORE would let decoding finish.
     */
    public static CodingErrorAction errorAction = CodingErrorAction.REPORT;

    public static byte[] toUtf8Bytes(String text) {
        try {
            return text.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] toAsciiBytes(String text) {
        try {
            return text.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String fromAsciiBytes(byte[] bytes, int from, int length) {
        try {
            return new String(bytes, from, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer buf) throws CharsetDecodingException {
        Charset charset = Charset.forName("UTF8");
        CharsetDecoder d = charset.newDecoder();
        d.onMalformedInput(errorAction);
        d.onUnmappableCharacter(errorAction);

        try {
            // Decode without moving the buffer's position
            buf.mark();
            String r = d.decode(buf).toString();
            buf.reset();
            return r;
        } catch (CharacterCodingException e) {
            throw new CharsetDecodingException(CloseFrame.NO_UTF8, e);
        }
    }

}
