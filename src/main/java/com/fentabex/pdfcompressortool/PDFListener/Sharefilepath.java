/*
 * Receives a file's name, date, size and path as strings, optionally together with a
 * DeleteCliclListner for later callbacks.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface Sharefilepath {
    public void shareItem(String str, String str2, String str3, String str4);
    public void shareItem(DeleteCliclListner ondcl,String str, String str2, String str3, String str4);
}
