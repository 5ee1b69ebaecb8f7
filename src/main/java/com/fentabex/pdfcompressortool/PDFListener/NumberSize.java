/*
 * Callback that reports a file count as a single int.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface NumberSize {
    public void totalfile(int num);

}
