package com.http.codec;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that Base64-encodes or Base64-decodes the bytes written to it,
 * depending on the given options.
 */
public class Base64OutputStream extends FilterOutputStream {

    /**
     * Whether a line break is written after every 76 output characters.
     */
    private boolean breakLines;
    /**
     * Set by option bit 1; selects the 3-byte buffer and the encoding path.
     */
    private boolean encoding;
    /**
     * Number of bytes collected before a block is written out.
     */
    private int bufferSize;
    /**
     * Bytes collected for the current block.
     */
    private byte[] buffer;
    /**
     * Current position in the buffer.
     */
    private int bufferPos;
    /**
     * Length of the current output line.
     */
    private int lineLength;
    /**
     * When set, bytes are written through unchanged.
     */
    private boolean passThrough;
    /**
     * Output block buffer.
     */
    private byte[] outBuffer;
    /**
     * The Base64 options.
     */
    private int options;
    /**
     * Decoding table for the given options.
     */
    private byte[] decodabet;

    /**
     * Creates a Base64OutputStream.
     *
     * @param out the <code>OutputStream</code> to write the encoded or decoded data to.
     */
    public Base64OutputStream(OutputStream out, int options) {
        // Bit 8 of options enables line breaks; bit 1 sets encoding, which selects the 3-byte
        // block and the encode path.
        super(out);
        this.breakLines = (options & 8) != 0;

        this.encoding = (options & 1) != 0;
        // 3 raw bytes encode to 4 characters; otherwise 4 characters are collected per decode
        // call.
        this.bufferSize = encoding ? 3 : 4;
        this.buffer = new byte[bufferSize];
        this.bufferPos = 0;
        this.lineLength = 0;
        this.passThrough = false;
        // Four bytes holds one encoded group or up to three decoded bytes.
        this.outBuffer = new byte[4];
        this.options = options;
        this.decodabet = Base64Codec.getDecodabet(options);
    }

    /**
     * Writes the specified <code>byte</code> to this output stream.
     *
     * @param theByte the <code>byte</code>.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void write(int theByte) throws IOException {
        // When passThrough is set, no buffering, checking or line counting happens.
        if (passThrough) {
            super.out.write(theByte);
            return;
        }
        if (encoding) {
            // Collect raw bytes until a full 3-byte group is ready to encode.
            this.buffer[this.bufferPos++] = (byte) theByte;

            if (this.bufferPos >= this.bufferSize) {

                super.out.write(Base64Codec.encode(this.outBuffer, this.buffer, this.bufferSize, this.options));
                // Each full group adds 4 characters, so 76 is reached after 19 groups, that is 57
                // input bytes.
                lineLength += 4;
                if (breakLines && lineLength >= 76) {
                    super.out.write('\n');
                    lineLength = 0;
                }

                // Reset only after the group is written so a write failure leaves the group
                // counted in bufferPos.
                this.bufferPos = 0;
            } // end if: enough to output
        }
        else {

            // Checking for invalid chars goes here...
            if (decodabet[theByte & 0x7f] > -5) {

                // Only table entries above -5 are data characters; they fill the 4-byte group.
                this.buffer[this.bufferPos++] = (byte) theByte;
                if (this.bufferPos >= this.bufferSize) {

                    // decode returns how many bytes it produced, so only that many are written.
                    final int written = Base64Codec.decode(this.buffer, 0, this.outBuffer, 0, this.options);
                    super.out.write(this.outBuffer, 0, written);

                    this.bufferPos = 0;

                } // end if: enough to output
            } // end if: known char
            else if (decodabet[theByte & 0x7f] == -5) {
                // White space is skipped
            } // end if: white space
            else {
                // Entries below -5 are not Base64 characters and stop the stream.
                throw new IOException("Invalid character in Base64 data.");
            }
        }
    }

    /**
     * Writes <code>len</code> bytes from the specified <code>byte</code> array starting at <code>offset</code>
     * to this output stream.
     *
     * @param theBytes  the data.
     * @param theOffset start offset in the data.
     * @param theLen    the number of bytes to write.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void write(final byte[] theBytes, int theOffset, int theLen) throws IOException {
        if (passThrough) {
            super.out.write(theBytes, theOffset, theLen);
        } else {
            // Each byte goes through write(int) so grouping, skipping and line breaks apply as for
            // single writes.
            for (int i = 0; i < theLen; i++) {
                this.write(theBytes[theOffset + i]);
            }
        }
    }

    /**
     * Writes out any remaining buffered bytes without closing the stream.
     */
    public void finish() throws IOException {
        // Leftover bytes are legal only when encoding; a partial 1- or 2-byte group is encoded
        // with its real length.
        if (this.bufferPos > 0) {
            if (!encoding) {
                // Characters that do not fill a complete group of 4 cannot be decoded.
                throw new IOException("Base64 input not properly padded.");
            } else {
                super.out.write(Base64Codec.encode(this.outBuffer, this.buffer, this.bufferPos, this.options));
                this.bufferPos = 0;
            }
        } // end if: bufferPos > 0
    }

    /**
     * Flushes and closes this output stream and also closes the underlying
     * stream.
     *
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void close() throws IOException {
        // finish must run before the underlying stream closes so the last partial group reaches
        // it.
        finish();
        super.close();

        // After close the stream cannot be reused; a further buffered write fails on the null
        // buffer.
        this.buffer = null;
        this.out = null;
    }

}
