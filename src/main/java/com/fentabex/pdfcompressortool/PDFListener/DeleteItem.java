/*
 * Callback that reports a single item position as an int.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface DeleteItem {
	public void pos(int pos);
}
