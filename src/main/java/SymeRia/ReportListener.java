/*
 * Callback interface for text output and for named byte records with metadata.
 */
package SymeRia;

public interface ReportListener {
	void onText(String text);
	
 	void onRecord(byte[] data, String recordName, String executionID,
		String metaData, boolean[] tempServerSideFlags);
}
