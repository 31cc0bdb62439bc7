/*
 * Reads zlib-wrapped deflate data. It checks the two-byte zlib header, inflates the body through
 * InflaterInput, and keeps an Adler-32 sum of every inflated byte that read returns. When the base
 * class calls verifyChecksum, the four trailing bytes of the stream are compared with that sum.
 * The header is read in the constructor, or on the first read if the constructor was told not to
 * and setHeaderRead has not marked it as already read.
 */
package SymeRia;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;

public class ZlibInputStream extends InflaterInput
{
    private boolean headerRead;
    private Adler32Checksum checksum;
    /**
     * An Adler-32 value is 32 bits, so the trailer is four bytes long.
     */
    private static int checksumLength;

    static {
        checksumLength = 4;
    }

    public ZlibInputStream(InputStream source) throws IOException {
        this(source, true);
    }

    public ZlibInputStream(InputStream source, boolean readHeader) throws IOException {
        super(source, new Inflater(), 4096);
        this.headerRead = false;
        this.checksum = new Adler32Checksum();
        if (readHeader) {
            this.readHeader();
        }
    }

    public void readHeader() throws IOException {
        int cmf = this.input.read();
        if (cmf == -1) {
            throw new IOException("The ZLIB header is invalid.");
        }
        int flg = this.input.read();
        if (flg == -1) {
            throw new IOException("The ZLIB header is invalid.");
        }
        // CMF must name deflate (method 8) with a window of at most 32K
        if ((cmf & 0x0F) != Deflater.DEFLATED) {
            throw new IOException("Unsupported compression algorithm, or stream is not in zlib format.");
        }
        // The upper four bits must not exceed 7. For example, 0x78 is 120 and passes, while 0x88
        // is 136 and is rejected.
        if (cmf > 127) {
            throw new IOException("Unsupported LZ77 window size.");
        }
        // Bit 0x20 is the FDICT flag for a preset dictionary.
        if ((flg & 0x20) == 0x20) {
            throw new IOException("Dictionaries are not supported.");
        }
        // The two header bytes read as a big-endian number must divide by 31. For example, 0x78
        // 0x9C gives 30876, which is 31 × 996.
        int checkValue = (cmf << 8) + flg;
        if (checkValue % 31 != 0) {
            throw new IOException("FCHECK value is incorrect.");
        }
        // Counts the two header bytes in the base class's byte total.
        this.bytesRead += 2L;
        this.headerRead = true;
    }

    public void setHeaderRead(boolean headerRead) {
        this.headerRead = headerRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (!this.headerRead) {
            this.readHeader();
        }

        int read = super.read(buffer, offset, count);
        if (read > 0) {
            // Only the bytes actually returned are added, so short reads and the end of the stream
            // (-1) keep the sum correct.
            this.checksum.update(buffer, offset, read);
        }

        return read;
    }

    @Override
    protected void verifyChecksum() throws IOException {
        byte[] expected = this.readBytes(ZlibInputStream.checksumLength);
        byte[] actual = this.checksum.toBytes();
        // Checks each of the four trailer bytes against the computed sum; the first difference
        // throws ErrorHelper.
        for (int i = 0; i < expected.length; ++i) {
            if (expected[i] != actual[i]) {
                throw new ErrorHelper(127, "The Adler-32 checksum is incorrect.");
            }
        }
    }
}
