/*
 * Callback that BottomOptionLayout fires with "delete" after a delete or a successful rename.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface DeleteCliclListner {
	public void ondeleteclick(String str);
}
