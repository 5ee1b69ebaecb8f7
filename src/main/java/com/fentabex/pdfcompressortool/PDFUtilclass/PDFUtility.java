/*
 * Static fields shared across the app; the compressor's onPostExecute resets the pdf fields to
 * null and CompressPdfValue to its default 70.
 */
package com.fentabex.pdfcompressortool.PDFUtilclass;

import java.io.File;
import java.util.ArrayList;

public class PDFUtility {
    public static  ArrayList<File> selectemodelList = new ArrayList<>();
    public static  ArrayList<File> numberarray = new ArrayList<>();
    public static int ConvertInto=0,CompressPdfValue=70;
    public static String pdfPath,pdfName,pdfDate,pdfSize;
}
