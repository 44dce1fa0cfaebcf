/*
 * Reads byte lines from an InputStream through its own buffer, splitting on LF, dropping one
 * trailing CR, and decoding with IoUtils.DEFAULT_CHARSET. pos and end bound the unread bytes in
 * the buffer; readLine refills when they meet. A line longer than the buffer is gathered in a
 * ByteArrayOutputStream across refills. End of stream appears as EOFException from fillBuffer, not
 * as null. close nulls the buffer so later reads throw IOException, and both methods lock on
 * source.
 */
package com.vivo.mobilead.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.codec.EncodedStringLookup;

public class LineReader implements Closeable {
    private final InputStream source;
    private final Charset charset;
    private byte[] buffer;
    private int pos;
    /**
     * end is 0 before the first read and is set to -1 only just before a refill inside readLine's
     * long-line loop.
     */
    private int end;

    public LineReader(InputStream source, Charset charset) {
        this(source, 8192, charset);
    }

    public static Charset charsetOf(LineReader instance) {
        return instance.charset;
    }

    /**
     * Negative capacity is rejected, and the charset must equal IoUtils.DEFAULT_CHARSET.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException(EncodedStringLookup.decode(new byte[]{}, 192));
        } else if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(EncodedStringLookup.decode(new byte[]{}, 103));
        } else {
            this.source = in;
            this.charset = charset;
            this.buffer = new byte[capacity];
        }
    }

    /**
     * Before any read this is false because end starts at 0; it turns true when a refill in the
     * long-line loop hits end of stream.
     */
    public boolean isEof() {
        return this.end == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buffer == null) {
                throw new IOException(EncodedStringLookup.decode(new byte[]{}, 43));
            } else {
                if (this.pos >= this.end) {
                    this.fillBuffer();
                }

                int i;
                for (i = this.pos; i != this.end; ++i) {
                    // 10 is LF and 13 is CR. With buffer "ab\r\ncd" and pos 0, LF sits at 3,
                    // lineEnd becomes 2, "ab" is returned and pos moves to 4.
                    if (this.buffer[i] == 10) {
                        int lineEnd = i;
                        if (i != this.pos && this.buffer[i - 1] == 13) {
                            lineEnd = i - 1;
                        }

                        String res = new String(this.buffer, this.pos, lineEnd - this.pos, charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // No LF is left in the buffer, so the partial line is copied out and more bytes
                // are read; the initial size is the leftover byte count plus 80.
                ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        // The CR is stripped from the whole gathered line, because CR and LF can
                        // fall on either side of a refill.
                        if (length > 0 && this.buf[length - 1] == '\r') {
                            length--;
                        }

                        try {
                            return new String(this.buf, 0, length, charsetOf(LineReader.this).name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                do {
                    out.write(this.buffer, this.pos, this.end - this.pos);
                    // If fillBuffer then throws EOFException, end stays -1 for isEof, and the
                    // partial line gathered in out is lost.
                    this.end = -1;
                    this.fillBuffer();

                    for (i = this.pos; i != this.end; ++i) {
                        if (this.buffer[i] == 10) {
                            if (i != this.pos) {
                                out.write(this.buffer, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                } while (true);
            }
        }
    }


    @Override
    public void close() throws IOException {
        synchronized (this.source) {
            if (this.buffer != null) {
                this.buffer = null;
                this.source.close();
            }

        }
    }

    /**
     * Any non-negative count is accepted, including a short or zero-length read; only -1 becomes
     * EOFException.
     */
    private void fillBuffer() throws IOException {
        int result = this.source.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }
}
