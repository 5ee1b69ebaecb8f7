/*
 * Builds small PDFs with iText, runs PDFCompressFileclass on them at quality 80, then reads back
 * the filter of each image stream, keyed by the image's width. In the first case a photo sits
 * beside a Lab image and a JBIG2 image. Only the photo may end up as JPEG (/DCTDecode); the other
 * two must keep their filters. The second case strips /BitsPerComponent from an image mask, and
 * the output must still hold the same images on its single page.
 */
package com.fentabex.pdfcompressortool.PDFUtilclass;

import static org.junit.Assert.assertEquals;

import com.fentabex.pdfcompressortool.AppTestBase;
import com.fentabex.pdfcompressortool.PDFActivity.PDFActivityMain;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.ImgJBIG2;
import com.itextpdf.text.pdf.PdfBoolean;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PDFCompressFileclassTest extends AppTestBase {

    /** The filter of each image in the file, by the image's width. */
    private static Map<Integer, String> filters(File file) throws Exception {
        Map<Integer, String> filters = new HashMap<>();
        PdfReader reader = new PdfReader(file.getPath());
        // Walks every object number in the cross-reference table and records each image XObject's
        // /Filter under its /Width. The tests use distinct widths (300, 64, 32), so no entry
        // overwrites another. An absent filter is stored as the text "null".
        for (int i = 0; i < reader.getXrefSize(); i++) {
            PdfObject object = reader.getPdfObject(i);
            // getPdfObject may return null for an unused object number, hence the null check
            // before the stream test.
            if (object != null && object.isStream() && PdfName.IMAGE.equals(((PdfDictionary) object).get(PdfName.SUBTYPE))) {
                filters.put(((PdfDictionary) object).getAsNumber(PdfName.WIDTH).intValue(), String.valueOf(((PdfDictionary) object).get(PdfName.FILTER)));
            }
        }
        return filters;
    }

    @Test
    public void imagesThatCannotBeReencodedStayAsTheyAre() throws Exception {
        File input = new File(storage, "mixed.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(input));
        document.open();
        document.add(photo(new Random(1)));
        // iText cannot read an image in the Lab colour space
        Image lab = Image.getInstance(64, 64, 3, 8, new byte[64 * 64 * 3]);
        PdfDictionary labSpace = new PdfDictionary();
        labSpace.put(PdfName.COLORSPACE, PdfName.LAB);
        lab.setAdditional(labSpace);
        document.add(lab);
        // Android cannot decode a JBIG2 image
        document.add(new ImgJBIG2(32, 32, new byte[64], null));
        document.close();

        File output = new File(storage, "out.pdf");
        // Nothing else is called, so the constructor itself starts the compression, with a started
        // main activity as context. idle() runs before the output is read, so any work posted to
        // the main thread finishes first.
        new PDFCompressFileclass(start(PDFActivityMain.class), input.getPath(), output.getPath(), 80);
        idle();
        Map<Integer, String> filters = filters(output);
        assertEquals("/DCTDecode", filters.get(300));
        // The Lab image must keep exactly the filter it had in the input.
        assertEquals(filters(input).get(64), filters.get(64));
        assertEquals("/JBIG2Decode", filters.get(32));
    }

    @Test
    public void aFileTheFirstPassFailsOnIsStillWrittenWhole() throws Exception {
        File written = new File(storage, "written.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(written));
        document.open();
        document.add(photo(new Random(1)));
        // A 32x32 image at one component and 1 bit needs 4 bytes per row, so the buffer holds 32 *
        // 4 = 128 bytes.
        Image mask = Image.getInstance(32, 32, 1, 1, new byte[32 * 4]);
        mask.makeMask();
        document.add(mask);
        document.close();
        // an image mask may leave out /BitsPerComponent, and iText's PdfImageObject then fails
        PdfReader reader = new PdfReader(written.getPath());
        for (int i = 0; i < reader.getXrefSize(); i++) {
            PdfObject object = reader.getPdfObject(i);
            if (object != null && object.isStream() && PdfBoolean.PDFTRUE.equals(((PdfDictionary) object).get(PdfName.IMAGEMASK))) {
                ((PdfDictionary) object).remove(PdfName.BITSPERCOMPONENT);
            }
        }
        File input = new File(storage, "mask.pdf");
        new PdfStamper(reader, new FileOutputStream(input)).close();

        File output = new File(storage, "out.pdf");
        new PDFCompressFileclass(start(PDFActivityMain.class), input.getPath(), output.getPath(), 80);
        idle();
        // The same image widths must be present before and after, so the mask that breaks the
        // first pass is not lost.
        assertEquals(filters(input).keySet(), filters(output).keySet());
        assertEquals(1, new PdfReader(output.getPath()).getNumberOfPages());
    }
}
