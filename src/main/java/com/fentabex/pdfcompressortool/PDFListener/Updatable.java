package com.fentabex.pdfcompressortool.PDFListener;

/**
 * Pushes a string update to a listener.
 */
public interface Updatable {
    public void update(String str);
}
