package SymeRia;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

/**
 * An InputStream of the bytes inflated from input. Once the deflate data ends, the read that
 * returns -1 first calls verifyChecksum, which can take the bytes that follow with readBytes.
 */
public abstract class InflaterInput extends InputStream
{
    protected InputStream input;
    /** Compressed bytes taken from input. */
    protected long bytesRead;
    private final Inflater inflater;
    private final byte[] buffer;
    private int filled;
    private boolean ended;

    protected InflaterInput(InputStream source, Inflater inflater, int bufferSize) {
        this.input = source;
        this.inflater = inflater;
        this.buffer = new byte[bufferSize];
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // The mask gives 0..255, so a 0xFF byte is not mistaken for -1.
        return this.read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
    }

    /**
     * Returns at least one inflated byte (unless count is 0), or -1 at the end of the deflate data.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.ended) {
            return -1;
        }
        try {
            int read;
            // inflate returns 0 both when it needs more input and when the data has finished, and
            // the loop tells these apart. A count of 0 returns 0 at once, without reading input.
            while ((read = this.inflater.inflate(buffer, offset, count)) == 0 && count > 0) {
                if (this.inflater.finished()) {
                    this.ended = true;
                    // ended is set before the check, so if verifyChecksum throws, later reads
                    // return -1 and do not check again.
                    this.verifyChecksum();
                    return -1;
                }
                if (!this.inflater.needsInput()) {
                    throw new IOException("The deflate data needs a preset dictionary.");
                }
                // filled must track how much of this buffer was given to the inflater, because
                // readBytes finds the unread bytes at filled minus getRemaining.
                this.filled = this.input.read(this.buffer);
                if (this.filled < 0) {
                    throw new EOFException("Unexpected end of the deflate data.");
                }
                this.bytesRead += this.filled;
                this.inflater.setInput(this.buffer, 0, this.filled);
            }
            return read;
        } catch (DataFormatException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    /**
     * Checks what follows the deflate data; called once, when the data has ended.
     */
    protected abstract void verifyChecksum() throws IOException;

    /**
     * Returns the next count bytes after the deflate data: first those read into the buffer that
     * the inflater left, then more from input.
     */
    protected byte[] readBytes(int count) throws IOException {
        byte[] bytes = new byte[count];
        int left = this.inflater.getRemaining(), taken = Math.min(count, left);
        // The unread bytes are the last getRemaining bytes of the filled part. For example, filled
        // 100, remaining 12 and count 8 copy buffer[88..95] and leave the last 4 as input.
        System.arraycopy(this.buffer, this.filled - left, bytes, 0, taken);
        this.inflater.setInput(this.buffer, this.filled - left + taken, left - taken);
        int read = this.input.readNBytes(bytes, taken, count - taken);
        this.bytesRead += read;
        if (taken + read < count) {
            throw new EOFException("Unexpected end of the stream after the deflate data.");
        }
        return bytes;
    }

    @Override
    public void close() throws IOException {
        this.inflater.end();
        this.input.close();
    }
}
