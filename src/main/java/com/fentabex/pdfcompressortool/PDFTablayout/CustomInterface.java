package com.fentabex.pdfcompressortool.PDFTablayout;

/**
 * The screen that shows a BottomOptionLayout; BottomOptionLayout keeps it as its callback.
 */
public interface CustomInterface {
}
