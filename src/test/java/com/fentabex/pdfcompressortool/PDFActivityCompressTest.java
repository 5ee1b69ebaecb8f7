/*
 * Robolectric tests that follow picks from the listing into the compress queue, choose a level in
 * its dialog and check the files written to the app folder. Each output must be non-empty, smaller
 * than its source and have the same page count, and the run must end on PDFCreationActivity.
 * Protected files must be skipped with a toast while other files in the same run are still
 * compressed.
 */
package com.fentabex.pdfcompressortool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFActivity.FentabexPDFFilesListing;
import com.fentabex.pdfcompressortool.PDFActivity.PDFActivityCompress;
import com.fentabex.pdfcompressortool.PDFActivity.PDFCreationActivity;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PDFActivityCompressTest extends AppTestBase {

    /** Picks the named files in the listing's tab and goes on to the compress queue. */
    private PDFActivityCompress queue(int tab, String... names) {
        FentabexPDFFilesListing listing = start(FentabexPDFFilesListing.class);
        RecyclerView list = tab(listing, tab);
        for (String name : names) {
            card(list, name).findViewById(R.id.pdfly).performClick();
        }
        listing.findViewById(R.id.next).performClick();
        // follow checks that next started PDFActivityCompress and builds it from that Intent.
        return follow(PDFActivityCompress.class);
    }

    private static RecyclerView grid(PDFActivityCompress compress) {
        // selectedpdf is the queue's list of picked files.
        return compress.findViewById(R.id.selectedpdf);
    }

    /** Opens the level dialog, taps the level and compresses. */
    private void compress(PDFActivityCompress compress, int level) {
        compress.findViewById(R.id.convert).performClick();
        Dialog box = dialog();
        box.findViewById(level).performClick();
        box.findViewById(R.id.compress).performClick();
        // With AsyncTasks run in place, idling the main looper finishes the compression and its
        // onPostExecute before the checks.
        idle();
    }

    private void assertCompressed(File input, String name) throws Exception {
        // Output names carry the level and the source name, as in "Compress_80% b.pdf".
        File output = new File(storage, "PDF Compressor/" + name);
        assertTrue(name + " is smaller", output.length() > 0 && output.length() < input.length());
        // Equal page counts show that no page was lost while the file shrank.
        assertEquals(new PdfReader(input.getPath()).getNumberOfPages(), new PdfReader(output.getPath()).getNumberOfPages());
    }

    @Test
    public void queueHoldsThePickedFiles() throws Exception {
        pdf(storage, "a.pdf", 1, null);
        pdf(storage, "b.pdf", 1, null);
        pdf(storage, "c.pdf", 1, null);
        PDFActivityCompress compress = queue(1, "a.pdf", "c.pdf");
        assertEquals(2, grid(compress).getAdapter().getItemCount());
        // Queue order follows pick order, so c.pdf is second.
        assertEquals("c.pdf", text(row(grid(compress), 1), R.id.fname));

        // A new queue from the single tab holds only the one new pick, not the earlier two.
        compress = queue(0, "b.pdf");
        assertEquals(1, grid(compress).getAdapter().getItemCount());
        assertEquals("b.pdf", text(row(grid(compress), 0), R.id.fname));
        row(grid(compress), 0).findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, compress.findViewById(R.id.tv_msg).getVisibility());
        // With the queue emptied, compressing only shows a toast.
        compress.findViewById(R.id.convert).performClick();
        assertEquals("No any PDF files found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleFileIsCompressedAtTheTappedLevel() throws Exception {
        File b = pdf(storage, "b.pdf", 2, null);
        // The low level writes files tagged 80%.
        compress(queue(0, "b.pdf"), R.id.low);
        assertCompressed(b, "Compress_80% b.pdf");
        assertFalse("progress is dismissed", dialog().isShowing());
        // After the run the app moves on to the compressed-files list.
        assertEquals(PDFCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalFilesAreCompressedAtTheTappedLevel() throws Exception {
        File a = pdf(storage, "a.pdf", 2, null);
        File c = pdf(storage, "c.pdf", 1, null);
        // The medium level writes files tagged 90%.
        compress(queue(1, "a.pdf", "c.pdf"), R.id.medium);
        assertCompressed(a, "Compress_90% a.pdf");
        assertCompressed(c, "Compress_90% c.pdf");
        assertEquals(PDFCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Two files still start the compressed-files list only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void protectedFileIsNotCompressed() throws Exception {
        pdf(storage, "locked.pdf", 1, "secret");
        File plain = pdf(storage, "plain.pdf", 1, null);
        // A password-protected file alone gives the toast and no output.
        compress(queue(0, "locked.pdf"), R.id.low);
        assertEquals("protected file can't compress", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "PDF Compressor/Compress_80% locked.pdf").exists());

        // Resetting toasts makes the second check see only the toast from the mixed run.
        ShadowToast.reset();
        compress(queue(1, "locked.pdf", "plain.pdf"), R.id.low);
        assertEquals("protected file can't compress", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "PDF Compressor/Compress_80% locked.pdf").exists());
        // The plain file in the same run is still compressed.
        assertCompressed(plain, "Compress_80% plain.pdf");
    }
}
