/*
 * Unit checks for small helpers: path tokenizing, interning strings from StringBuilder ranges,
 * escape scanning, hex ids, a field buffer's setters and getters, a progress adapter, tree row
 * colours and per-thread state. Each test builds fresh objects. The one exception is the
 * ThreadContext value, which outlives a test on its thread, so the last test clears it at the end.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class SmallPartsTest
{
	static
	{
		// Must be set before AWT reads it so JTree and the renderer can be built on a machine
		// without a display; a static block runs before any test in the class.
		System.setProperty("java.awt.headless", "true");
	}

	/**
	 * Drains a fresh tokenizer; reset comes before hasNext and next, and the loop ends as soon as
	 * hasNext is false.
	 */
	private static List<String> tokens(String path)
	{
		PathTokenizer tokenizer = new PathTokenizer();
		tokenizer.reset(path);
		List<String> result = new ArrayList<>();
		while (tokenizer.hasNext())
			result.add(tokenizer.next());
		return result;
	}

	@Test
	void pathsSplitOnDotsAndBrackets()
	{
		// A quoted bracket key loses its brackets and quotes ('c' becomes c), while a numeric
		// index keeps them as "[0]"; a doubled dot is a token of its own, not an empty segment.
		assertEquals(List.of("a", "b", "c", "[0]"), tokens("a.b['c'][0]"));
		assertEquals(List.of("a", "..", "b"), tokens("a..b"));
		assertEquals(List.of(), tokens(""));
		// A tokenizer that was never reset gives null from next rather than throwing.
		assertNull(new PathTokenizer().next());
	}

	@Test
	void equalRangesOfTwoBuildersGiveOneInstanceAcrossGrowth()
	{
		StringInterner interner = new StringInterner();
		StringBuilder first = new StringBuilder(), second = new StringBuilder();
		List<String> kept = new ArrayList<>();
		for (int i = 0; i < 100; i++)
		{
			String word = "[w" + i + "]";
			first.setLength(0);
			first.append(word);
			// The range is start inclusive and end exclusive, so "[w5]" with 1 and length - 1
			// gives "w5"; a hundred distinct entries are stored before any lookup from the second
			// builder.
			kept.add(interner.intern(first, 1, word.length() - 1));
		}
		for (int i = 0; i < 100; i++)
		{
			second.setLength(0);
			second.append("xx w").append(i);
			// Different builder contents and offsets (3 to the end of "xx w5") must still return
			// the instance stored from the first builder, so matching is by characters alone.
			String s = interner.intern(second, 3, second.length());
			assertEquals("w" + i, s);
			assertSame(kept.get(i), s);
		}
		// An empty range, start equal to end, gives the empty string.
		assertEquals("", interner.intern(first, 2, 2));
	}

	@Test
	void escapeScanFindsTheDelimiterAndWhatItStandsFor()
	{
		EscapeScanner plain = new EscapeScanner("ab\ncd\r", EscapeScanner.ESCAPES);
		// Unescaped mode returns the index of the next control character, and getMatched gives the
		// letter that stands for it, here the newline at index 2 as 'n'.
		assertEquals(2, plain.scanTo(0, false));
		assertEquals('n', plain.getMatched());
		assertEquals(5, plain.scanTo(3, false));
		assertEquals('r', plain.getMatched());
		// Starting at 6, past the last character, nothing is found and -1 comes back.
		assertEquals(-1, plain.scanTo(6, false));

		// escaped: only a delimiter after a backslash counts and the backslash index is returned,
		// so the bare n at index 0 and the one after the a are skipped
		EscapeScanner escaped = new EscapeScanner("nan\\n", EscapeScanner.ESCAPES_REVERSED);
		assertEquals(3, escaped.scanTo(0, true));
		assertEquals('\n', escaped.getMatched());
		// A delimiter with no backslash before it never matches in escaped mode.
		assertEquals(-1, new EscapeScanner("n", EscapeScanner.ESCAPES_REVERSED).scanTo(0, true));
	}

	@Test
	void idsAreHex()
	{
		String a = UniqueIdGenerator.newId(), b = UniqueIdGenerator.newId();
		// Only the form is checked: one to eight lowercase hex digits each.
		assertTrue(a.matches("[0-9a-f]{1,8}") && b.matches("[0-9a-f]{1,8}"), a + " " + b);
	}

	@Test
	void fieldSettersReadBackThroughTheirGetters()
	{
		FieldBuffer buffer = new FieldBuffer();
		// A new buffer starts with a null string, a zero int and every has-flag false.
		assertNull(buffer.getStringField());
		assertEquals(0, buffer.getIntField());
		assertFalse(buffer.hasIntField() || buffer.hasSecondIntField() || buffer.hasBinaryField()
			|| buffer.hasSecondLongField() || buffer.hasUnsignedLongField());

		buffer.setStringField("s");
		buffer.setLongField(-7L);
		buffer.setBooleanField(true);
		buffer.setIntField(3);
		buffer.setSecondIntField(4);
		buffer.setSecondLongField(9L);
		// -1 stored as the unsigned long reads back unchanged as -1L.
		buffer.setUnsignedLongField(-1L);
		buffer.setBinaryField(new BinaryValue(new byte[] {1}));
		buffer.setObjectField(new ObjectValue("o"));
		assertEquals("s", buffer.getStringField());
		assertEquals(-7L, buffer.getLongField());
		assertTrue(buffer.getBooleanField());
		assertEquals(3, buffer.getIntField());
		assertEquals(4, buffer.getSecondIntField());
		assertEquals(9L, buffer.getSecondLongField());
		assertEquals(-1L, buffer.getUnsignedLongField());
		assertTrue(buffer.hasIntField() && buffer.hasSecondIntField() && buffer.hasBinaryField()
			&& buffer.hasSecondLongField() && buffer.hasUnsignedLongField());
		// Setting the binary field to null turns its has-flag off again, so the flag follows the
		// current value.
		buffer.setBinaryField(null);
		assertFalse(buffer.hasBinaryField());
	}

	@Test
	void onlyDataProgressReachesTheSink()
	{
		List<String> seen = new ArrayList<>();
		// Only onData reaches the sink, with its position and length (120 and 8 here); onMessage
		// and onError add nothing to seen.
		ProgressListener listener = new ProgressListenerAdapter((position, length) -> seen.add(position + "/" + length));
		listener.onData(new byte[8], "area", 120L, 8);
		listener.onMessage("m", 1, 2, null, null);
		listener.onError(5);
		assertEquals(List.of("120/8"), seen);
		// With a null sink, onData must still not throw.
		new ProgressListenerAdapter(null).onData(new byte[1], "area", 1L, 1);
	}

	@Test
	void markerRowsArePaintedLightGreyOthersInSelectionColours()
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		TreeNodes.MarkerNode marker = new TreeNodes.MarkerNode("marker");
		DefaultMutableTreeNode plain = new DefaultMutableTreeNode("plain");
		root.add(marker);
		root.add(plain);
		JTree tree = new JTree(root);
		TreeNodeRenderer renderer = new TreeNodeRenderer(new TreeModel(List.of(root, marker, plain)));
		tree.setCellRenderer(renderer);
		// The light grey used for marker rows, RGB 245, 245, 245.
		Color grey = new Color(245, 245, 245);

		// Rendered as selected, a marker row gets the grey for both the selected and unselected
		// backgrounds and keeps the tree's foreground.
		renderer.getTreeCellRendererComponent(tree, marker, true, false, true, 1, false);
		assertEquals(grey, renderer.getBackgroundSelectionColor());
		assertEquals(grey, renderer.getBackgroundNonSelectionColor());
		assertEquals(tree.getForeground(), renderer.getForeground());

		// The same renderer is reused, so this also checks that the marker's grey is replaced for
		// a plain row rather than left over.
		renderer.getTreeCellRendererComponent(tree, plain, true, false, true, 2, false);
		assertEquals(UIManager.getColor("Table.selectionBackground"), renderer.getBackgroundSelectionColor());
		assertEquals(tree.getBackground(), renderer.getBackgroundNonSelectionColor());
		assertEquals(UIManager.getColor("Table.selectionForeground"), renderer.getForeground());
		assertNotEquals(grey, renderer.getBackgroundSelectionColor());
	}

	@Test
	void threadStateIsPerThread() throws Exception
	{
		ThreadState state = new ThreadState();
		ThreadContext.set(state);
		assertSame(state, ThreadContext.get());
		// Starts out holding state, so null afterwards proves the new thread wrote its own empty
		// value, not that nothing was written.
		AtomicReference<ThreadState> other = new AtomicReference<>(state);
		Thread thread = new Thread(() -> other.set(ThreadContext.get()));
		thread.start();
		// join makes the other thread's write visible before the check.
		thread.join();
		assertNull(other.get());
		// Clears this thread's value so later tests on the same thread start empty.
		ThreadContext.set(null);
	}
}
