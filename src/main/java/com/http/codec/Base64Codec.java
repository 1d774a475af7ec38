package com.http.codec;

/**
 * The Base64 tables and the group coding that Base64OutputStream uses: the standard alphabet, '='
 * padding. In the decoding table -5 marks white space, -1 the padding sign and values below -5
 * characters that are not Base64.
 */
public class Base64Codec {

    private static final byte[] ALPHABET = CharsetUtils.toAsciiBytes(
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");

    private static final byte EQUALS_SIGN = (byte) '=';

    private static final byte[] DECODABET = new byte[128];

    static {
        java.util.Arrays.fill(DECODABET, (byte) -9);
        DECODABET['\t'] = -5;
        DECODABET['\n'] = -5;
        DECODABET['\r'] = -5;
        DECODABET[' '] = -5;
        DECODABET[EQUALS_SIGN] = -1;
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODABET[ALPHABET[i]] = (byte) i;
        }
    }

    /**
     * The same table for every option: only the standard alphabet is known.
     */
    public static byte[] getDecodabet(int options) {
        return DECODABET;
    }

    /**
     * Encodes the first numSigBytes (1 to 3) bytes of source into the four characters of
     * destination, padding with '=', and returns destination.
     */
    public static byte[] encode(byte[] destination, byte[] source, int numSigBytes, int options) {
        int inBuff = (numSigBytes > 0 ? ((source[0] << 24) >>> 8) : 0)
                | (numSigBytes > 1 ? ((source[1] << 24) >>> 16) : 0)
                | (numSigBytes > 2 ? ((source[2] << 24) >>> 24) : 0);

        destination[0] = ALPHABET[(inBuff >>> 18)];
        destination[1] = ALPHABET[(inBuff >>> 12) & 0x3f];
        destination[2] = numSigBytes > 1 ? ALPHABET[(inBuff >>> 6) & 0x3f] : EQUALS_SIGN;
        destination[3] = numSigBytes > 2 ? ALPHABET[inBuff & 0x3f] : EQUALS_SIGN;
        return destination;
    }

    /**
     * Decodes the four characters at srcOffset into destination at destOffset and returns how
     * many bytes that gave: 1 or 2 when the group ends in padding, else 3.
     */
    public static int decode(byte[] source, int srcOffset, byte[] destination, int destOffset, int options) {
        byte[] decodabet = getDecodabet(options);
        if (source[srcOffset + 2] == EQUALS_SIGN) {
            int outBuff = ((decodabet[source[srcOffset]] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1]] & 0xFF) << 12);
            destination[destOffset] = (byte) (outBuff >>> 16);
            return 1;
        } else if (source[srcOffset + 3] == EQUALS_SIGN) {
            int outBuff = ((decodabet[source[srcOffset]] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1]] & 0xFF) << 12)
                    | ((decodabet[source[srcOffset + 2]] & 0xFF) << 6);
            destination[destOffset] = (byte) (outBuff >>> 16);
            destination[destOffset + 1] = (byte) (outBuff >>> 8);
            return 2;
        } else {
            int outBuff = ((decodabet[source[srcOffset]] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1]] & 0xFF) << 12)
                    | ((decodabet[source[srcOffset + 2]] & 0xFF) << 6)
                    | (decodabet[source[srcOffset + 3]] & 0xFF);
            destination[destOffset] = (byte) (outBuff >> 16);
            destination[destOffset + 1] = (byte) (outBuff >> 8);
            destination[destOffset + 2] = (byte) outBuff;
            return 3;
        }
    }
}
