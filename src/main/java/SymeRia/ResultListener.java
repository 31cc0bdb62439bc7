/*
 * Callback interface for result data reported as rows, triples, quads, pairs, indexed names, text
 * and a completion signal. Most callbacks are keyed by a cursor path and record type.
 */
package SymeRia;

public interface ResultListener {
	void onRow(String cursorPath, String recordType,
		int tag, String data);
	void onTriple(String cursorPath,
		String recordName, String recordBody);
	void onComplete();
	
	void onRowAlt(String cursorPath, String recordType,
		int tag, String data);
	
	void onIndexed(int index, String name);
	
	void onPair(String recordType, String match);
	
	void onQuad(String cursorPath,
		String data, String tag, String recordType);
		
	void onTripleAlt(String cursorPath,
		String recordType, String data);

	void onTripleBeta(String cursorPath,
		String recordType, String data);

	void onText(String text);

	void onQuadAlt(String cursorPath,
		String data, String tag, String recordType);

	/**
	 * The fullest callback, carrying kind, cursor path, tag, record type, name, data, metadata and
	 * flags together.
	 */
	void onFullRow(int kind, String cursorPath,
		int tag, String recordType, String recordName, String data,
		String metaData, int flags);
}
