/*
 * Callback asking a listener to refresh, passing one int.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface Refreshadapter {
	public void refresh(int num);
}
