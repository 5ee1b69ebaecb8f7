/*
 * Callback that receives the path of a file to open.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface Openfilelistner {

    void open(String openfilepath);
}
