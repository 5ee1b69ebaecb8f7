/*
 * Stand-in for the PDF viewer widget (a renderer, not rebuilt here): a plain text view that opens
 * the document with iText and shows its page count instead of drawing its pages.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
