/*
 * Checks two codec helpers on fixed inputs: Base64OutputStream, which encodes or decodes whatever
 * is written to it depending on an option bitmask, and CharsetUtils, which converts strings to and
 * from UTF-8 and ASCII bytes. The run helper writes one whole array into an in-memory stream and
 * closes it before reading the result, so whatever the stream emits or throws on close is part of
 * what the tests see.
 */
package com.http.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.chat.client.net.transport.core.exception.CharsetDecodingException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CodecTest {

    private static byte[] run(int options, byte[] input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Base64OutputStream stream = new Base64OutputStream(out, options);
        stream.write(input, 0, input.length);
        stream.close();
        return out.toByteArray();
    }

    @Test
    public void base64OutputStreamEncodesAndDecodes() throws IOException {
        // Option bit 1 encodes, no bit 1 decodes; bit 8 breaks encoded lines at 76 characters.
        assertEquals("aGVsbG8gd29ybGQ=", new String(run(1, "hello world".getBytes()), StandardCharsets.US_ASCII));
        // Two bytes only partly fill a three-byte group: 16 bits give three Base64 characters plus
        // one "=" pad, four in all.
        assertEquals("aGk=", new String(run(1, "hi".getBytes()), StandardCharsets.US_ASCII));

        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7 - 50);
        }
        String broken = new String(run(1 | 8, data), StandardCharsets.US_ASCII);
        String plain = Base64.getEncoder().encodeToString(data);
        // 100 bytes make 34 groups, so 136 characters; bit 8 puts one newline after the 76th,
        // leaving 60 on the second line and none at the end.
        assertEquals(plain.substring(0, 76) + "\n" + plain.substring(76), broken);

        assertArrayEquals(data, run(0, broken.getBytes(StandardCharsets.US_ASCII)));
        // Spaces, CR, LF and tabs are skipped wherever they appear, so only "aGk=" is decoded.
        assertArrayEquals("hi".getBytes(), run(0, " aG\r\nk=\t".getBytes(StandardCharsets.US_ASCII)));
        assertThrows(IOException.class, () -> run(0, "aG*k".getBytes(StandardCharsets.US_ASCII)));
        // Three characters end in the middle of a four-character group, which is rejected like the
        // bad character above.
        assertThrows(IOException.class, () -> run(0, "aGk".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void charsetUtilsConvertsAndReportsBadUtf8() throws Exception {
        assertArrayEquals("ação".getBytes(StandardCharsets.UTF_8), CharsetUtils.toUtf8Bytes("ação"));
        // Each of the two non-ASCII letters becomes one '?', so four characters give four bytes.
        assertArrayEquals("a??o".getBytes(StandardCharsets.US_ASCII), CharsetUtils.toAsciiBytes("ação"));
        // Offset 1 and length 4 take exactly the bytes between the two asterisks.
        assertEquals("rota", CharsetUtils.fromAsciiBytes("*rota*".getBytes(StandardCharsets.US_ASCII), 1, 4));

        ByteBuffer good = ByteBuffer.wrap("café".getBytes(StandardCharsets.UTF_8));
        assertEquals("café", CharsetUtils.decodeUtf8(good));
        // Decoding must leave the buffer's position where it was.
        assertEquals(0, good.position());
        // 0xC3 opens a two-byte UTF-8 sequence but '(' is not a continuation byte, so the input
        // must be reported as an error, not replaced.
        assertThrows(CharsetDecodingException.class,
                () -> CharsetUtils.decodeUtf8(ByteBuffer.wrap(new byte[] {'o', (byte) 0xC3, '('})));
    }
}
