/*
 * Contract for compressing the PDF at filePath into destPath, either at a given quality or in one
 * of two fixed modes. Each method may throw IOException.
 */
package com.fentabex.pdfcompressortool.PDFListener;

import java.io.IOException;

public interface PdfCompressor {
	public  void compress(String filePath, String destPath, int quality) throws IOException;
	public  void fullCompression(String filePath, String destPath) throws IOException;
	public  void bestLevelCompress(String filePath, String destPath) throws IOException;
}
