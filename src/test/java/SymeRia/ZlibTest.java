/*
 * Round-trips text through ZlibCompressor and ZlibInputStream, checks header and trailer errors,
 * and pins the run-length coding of a code-length table and its bit output byte for byte. compress
 * builds one stream from two slices with a sync flush between them and records where the flush
 * ends, so that prefix can be inflated on its own with java.util.zip.Inflater. The last test
 * checks which Codec ProcessorFactory gives for each format and size.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;

class ZlibTest
{
	/**
	 * 43 bytes repeated 140 times, 6020 in all, repetitive enough to compress below a tenth of its
	 * size.
	 */
	private static final byte[] TEXT = "SELECT Id, Name FROM Batches WHERE Id = ?;\n".repeat(140).getBytes(StandardCharsets.UTF_8);

	/** Header, first slice, flush, second slice and finish, concatenated; the length of the flushed prefix is in prefix[0]. */
	private static byte[] compress(int[] prefix) throws IOException
	{
		ZlibCompressor compressor = new ZlibCompressor();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first slice is bytes 0 to 2499; the second takes the remaining 3520.
		out.writeBytes(compressor.compressRange(TEXT, 0, 2500));
		out.writeBytes(compressor.flush());
		prefix[0] = out.size();
		out.writeBytes(compressor.compressRange(TEXT, 2500, TEXT.length - 2500));
		out.writeBytes(compressor.finish());
		return out.toByteArray();
	}

	private static byte[] inflate(byte[] zlib, int length) throws Exception
	{
		Inflater inflater = new Inflater();
		inflater.setInput(zlib, 0, length);
		// One spare byte lets output longer than TEXT show up as a mismatch instead of being cut
		// off.
		byte[] out = new byte[TEXT.length + 1];
		int n = inflater.inflate(out);
		// Every given byte must be consumed, so nothing trails the data the stream ends with.
		assertEquals(0, inflater.getRemaining());
		return Arrays.copyOf(out, n);
	}

	@Test
	void compressesSlicesIntoOneZlibStream() throws Exception
	{
		int[] prefix = new int[1];
		byte[] zlib = compress(prefix);
		assertTrue(zlib.length < TEXT.length / 10);
		assertArrayEquals(TEXT, inflate(zlib, zlib.length));
		// The sync flush makes what came before it a whole prefix of the data.
		assertArrayEquals(Arrays.copyOf(TEXT, 2500), inflate(zlib, prefix[0]));
		// A stream finished with no input is a header, a final empty block and the checksum 1.
		byte[] empty = new ZlibCompressor().finish();
		// 0x78 0x9C is the usual zlib header for deflate with a 32 KB window at the default level.
		assertArrayEquals(new byte[] {0x78, (byte) 0x9C}, Arrays.copyOf(empty, 2));
		assertArrayEquals(new byte[] {0, 0, 0, 1}, Arrays.copyOfRange(empty, empty.length - 4, empty.length));
		assertEquals(0, inflate(empty, empty.length).length);
	}

	@Test
	void readsAZlibStreamBack() throws Exception
	{
		byte[] zlib = compress(new int[1]);
		// The one-argument constructor checks the header at once, as the FCHECK case below shows.
		assertArrayEquals(TEXT, new ZlibInputStream(new ByteArrayInputStream(zlib)).readAllBytes());
		// Sources giving one byte a read leave the whole trailer to be read from input after the
		// deflate data; a 4096-byte buffer holds it already.
		for (int chunk : new int[] {1, 3, 4096}) {
			InputStream source = new FilterInputStream(new ByteArrayInputStream(zlib)) {
				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					// Caps each read from the source at chunk bytes, so header, blocks and trailer
					// arrive split across calls.
					return super.read(b, off, Math.min(len, chunk));
				}
			};
			ZlibInputStream in = new ZlibInputStream(source, false);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[700];
			for (int n; (n = in.read(buffer, 0, buffer.length)) != -1; ) {
				out.write(buffer, 0, n);
			}
			assertArrayEquals(TEXT, out.toByteArray());
			// bytesRead counts compressed bytes taken from the source, header and trailer
			// included, so it must equal the whole stream and nothing past it is read.
			assertEquals(zlib.length, in.bytesRead);
			// After the end, reads keep returning -1.
			assertEquals(-1, in.read());
		}
	}

	@Test
	void badHeadersAndTrailersAreErrors() throws Exception
	{
		byte[] zlib = compress(new int[1]);
		byte[] fcheck = zlib.clone();
		// Raising the flag byte by one breaks the rule that CMF * 256 + FLG is a multiple of 31.
		fcheck[1]++;
		assertEquals("FCHECK value is incorrect.", assertThrows(IOException.class,
			() -> new ZlibInputStream(new ByteArrayInputStream(fcheck))).getMessage());
		// Read lazily, the header is checked by the first read.
		ZlibInputStream lazy = new ZlibInputStream(new ByteArrayInputStream(new byte[] {0x78, (byte) 0xBB, 0, 0}), false);
		assertEquals("Dictionaries are not supported.", assertThrows(IOException.class, lazy::read).getMessage());

		byte[] damaged = zlib.clone();
		// Flipping a bit in the last byte spoils the Adler-32 checksum, reported as ErrorHelper
		// with code 127.
		damaged[damaged.length - 1] ^= 1;
		ZlibInputStream in = new ZlibInputStream(new ByteArrayInputStream(damaged));
		assertEquals(127, assertThrows(ErrorHelper.class, in::readAllBytes).getCode());
		byte[] cut = Arrays.copyOf(zlib, zlib.length - 2);
		// With two bytes cut, the checksum is short, which is an EOFException rather than a
		// checksum error.
		assertThrows(EOFException.class, () -> new ZlibInputStream(new ByteArrayInputStream(cut)).readAllBytes());
	}

	@Test
	void runLengthEncodesACodeLengthTable() throws Exception
	{
		// Layout: 3 at 0, twenty zeros at 1 to 20, 4 at 21, five zeros at 22 to 26, five 7s at 27
		// to 31 and two zeros at 32 and 33.
		byte[] lengths = new byte[34];
		lengths[0] = 3;
		lengths[21] = 4;
		Arrays.fill(lengths, 27, 32, (byte) 7);
		RunLengthEncoder encoder = new RunLengthEncoder(lengths.length, 15);
		encoder.codeLengths = lengths;
		encoder.encode();
		// 18 covers 11 to 138 zeros with 7 extra bits, so 20 zeros give 9; 17 covers 3 to 10 zeros
		// with 3 bits, so 5 give 2; 16 repeats the previous length 3 to 6 times with 2 bits, so
		// the 7 and its four repeats give 1. The two trailing zeros give no code, leaving a count
		// of 6.
		assertArrayEquals(new byte[] {3, 18, 4, 17, 7, 16}, Arrays.copyOf(encoder.codes, encoder.count));
		assertArrayEquals(new int[] {0, 9, 0, 2, 0, 1}, Arrays.copyOf(encoder.extras, 6));
		assertArrayEquals(new int[] {0, 7, 0, 3, 0, 2}, Arrays.copyOf(encoder.extraBits, 6));

		CodeTable table = new CodeTable(19, 7);
		// One count per emitted symbol; extra values are not counted.
		encoder.countFrequencies(table);
		int[] frequencies = new int[19];
		for (int symbol : new int[] {3, 4, 7, 16, 17, 18}) {
			frequencies[symbol] = 1;
		}
		assertArrayEquals(frequencies, table.frequencies);

		// Canonical codes: 3=00, 4=01, 7=10, 16=110, 17=1110, 18=1111. The bit stream is
		// 00 1111 1001000 01 1110 010 10 110 10 (each code then its extra value, lowest bit first).
		table.codeLengths[3] = table.codeLengths[4] = table.codeLengths[7] = 2;
		table.codeLengths[16] = 3;
		table.codeLengths[17] = table.codeLengths[18] = 4;
		BitWriter writer = new BitWriter();
		encoder.writeTo(writer, table);
		assertArrayEquals(new byte[] {0x7C, (byte) 0xC2, 0x53, 0x0B}, writer.toByteArray());
	}

	@Test
	void runsAreCappedAndShortZeroRunsStayLiteral() throws Exception
	{
		RunLengthEncoder encoder = new RunLengthEncoder(152, 15);
		Arrays.fill(encoder.codeLengths, 140, 149, (byte) 8);
		encoder.codeLengths[151] = 1;
		encoder.encode();
		// The 140 zeros become 18 with extra 127, the most one code covers (138), then two single
		// zeros; the nine 8s become a literal 8, 16 for six repeats (extra 3) and two more literal
		// 8s, since runs shorter than three are written literally.
		assertArrayEquals(new byte[] {18, 0, 0, 8, 16, 8, 8, 0, 0, 1}, Arrays.copyOf(encoder.codes, encoder.count));
		assertEquals(127, encoder.extras[0]);
		assertEquals(3, encoder.extras[4]);
		// A table of zeros only still gives one symbol.
		RunLengthEncoder zeros = new RunLengthEncoder(30, 15);
		zeros.encode();
		// A table of only zeros yields a count of 1, not 0.
		assertEquals(1, zeros.count);

		CodeTable table = new CodeTable(19, 7);
		table.codeLengths[0] = 1;
		table.attach(new BitWriter());
		// Only symbol 0 has a length, so writing symbol 5 throws.
		assertThrows(IllegalStateException.class, () -> table.writeSymbol(5));
		table.codeLengths[1] = 8;
		// A length of 8 exceeds the 7 the table was built with, so attaching fails.
		assertThrows(IllegalStateException.class, () -> table.attach(new BitWriter()));
	}

	@Test
	void binaryFormatsReadAsTextGetTheirOwnStreamingCodec() throws Exception
	{
		// For formats -4 to -2, size 12 gives a new StreamingCodec on each call, while size 4
		// gives the shared fallback instance.
		for (int format = -4; format <= -2; format++) {
			Codec codec = ProcessorFactory.create(format, 12);
			assertTrue(codec instanceof StreamingCodec);
			assertNotSame(codec, ProcessorFactory.create(format, 12));
			assertSame(ProcessorFactory.fallback, ProcessorFactory.create(format, 4));
		}
		assertTrue(ProcessorFactory.create(-1, 12) instanceof NullCodec);
		// Format -1 with size 12 and format 0 with size 0 both give the same NullCodec instance.
		assertSame(ProcessorFactory.create(-1, 12), ProcessorFactory.create(0, 0));
	}
}
