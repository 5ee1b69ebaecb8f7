/*
 * Robolectric tests of the listing screen. PDFs written under external storage at any depth must
 * show in both tabs, and taps must record picks in PDFUtility. The info dialog must open a file
 * inside or outside the app, and recreation or repeated resumes must leave the shown list correct.
 */
package com.fentabex.pdfcompressortool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFActivity.FentabexPDFFilesListing;
import com.fentabex.pdfcompressortool.PDFActivity.PDFPreview;
import com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FentabexPDFFilesListingTest extends AppTestBase {

    @Test
    public void singleListShowsEveryPdfAndATapPicksOne() throws Exception {
        // One file sits two folders deep and a text file sits at the root, so a count of 2 shows
        // that the scan goes into subfolders and keeps only PDFs.
        pdf(new File(storage, "Download"), "a.pdf", 1, null);
        File b = pdf(new File(storage, "Docs/old"), "b.pdf", 2, null);
        new File(storage, "notes.txt").createNewFile();
        FentabexPDFFilesListing listing = start(FentabexPDFFilesListing.class);
        RecyclerView list = tab(listing, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected size comes from the same formatter, so the check does not hang on locale or
        // rounding.
        String size = Formatter.formatShortFileSize(app, b.length());
        assertEquals(size, text(card(list, "b.pdf"), R.id.pdfsize));

        // A tap in the single tab records the file in PDFUtility with ConvertInto 1 and marks only
        // that card.
        card(list, "b.pdf").findViewById(R.id.pdfly).performClick();
        assertEquals(1, PDFUtility.ConvertInto);
        assertEquals(b.getAbsolutePath(), PDFUtility.pdfPath);
        assertEquals("b.pdf", PDFUtility.pdfName);
        assertEquals(size, PDFUtility.pdfSize);
        assertEquals(View.VISIBLE, card(list, "b.pdf").findViewById(R.id.selectedcard).getVisibility());
        assertEquals(View.GONE, card(list, "a.pdf").findViewById(R.id.selectedcard).getVisibility());
    }

    @Test
    public void noPdfShowsTheMessage() {
        FentabexPDFFilesListing listing = start(FentabexPDFFilesListing.class);
        // The list's parent is the tab page, which also holds the empty message.
        View page = (View) tab(listing, 0).getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_msg).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void multipleListTogglesPicksInOrder() throws Exception {
        File a = pdf(storage, "a.pdf", 1, null);
        pdf(storage, "b.pdf", 1, null);
        File c = pdf(storage, "c.pdf", 1, null);
        FentabexPDFFilesListing listing = start(FentabexPDFFilesListing.class);
        RecyclerView list = tab(listing, 1);
        for (String name : new String[]{"a.pdf", "b.pdf", "c.pdf"}) {
            // Picking a, b and c numbers them 1, 2 and 3 in tap order.
            card(list, name).findViewById(R.id.pdfly).performClick();
        }
        assertEquals("3", text(card(list, "c.pdf"), R.id.number));
        assertEquals("3", text(listing.getWindow().getDecorView(), R.id.selectedcount));

        // Undoing b renumbers c from 3 to 2, hides b's number and lowers the count. The picked
        // list keeps a before c, and ConvertInto becomes 2.
        card(list, "b.pdf").findViewById(R.id.pdfly).performClick();
        assertEquals("2", text(card(list, "c.pdf"), R.id.number));
        assertEquals(View.INVISIBLE, card(list, "b.pdf").findViewById(R.id.number).getVisibility());
        assertEquals("2", text(listing.getWindow().getDecorView(), R.id.selectedcount));
        assertEquals(Arrays.asList(a, c), PDFUtility.selectemodelList);
        assertEquals(2, PDFUtility.ConvertInto);
    }

    @Test
    public void infoShowsTheFileAndOpensItInsideOrOutside() throws Exception {
        File a = pdf(new File(storage, "Download"), "a.pdf", 1, null);
        FentabexPDFFilesListing listing = start(FentabexPDFFilesListing.class);
        for (int tab = 0; tab < 2; tab++) {
            // The info button works the same on both tabs, so the loop runs the whole check once
            // per tab.
            card(tab(listing, tab), "a.pdf").findViewById(R.id.info).performClick();
            Dialog info = dialog();
            assertEquals("a.pdf", text(info.getWindow().getDecorView(), R.id.fname));
            assertEquals(Formatter.formatShortFileSize(app, a.length()), text(info.getWindow().getDecorView(), R.id.fsize));
            assertEquals(a.getAbsolutePath(), text(info.getWindow().getDecorView(), R.id.fpath));

            info.findViewById(R.id.openpdf).performClick();
            // custom_id opens the file in PDFPreview with value true; the activity is then started
            // to prove that the Intent holds.
            dialog().findViewById(R.id.custom_id).performClick();
            assertEquals(a.getAbsolutePath(), PDFPreview.output);
            assertTrue(PDFPreview.value);
            follow(PDFPreview.class);

            info.findViewById(R.id.openpdf).performClick();
            // default_id hands the file to another app as a content Uri from the app's
            // FileProvider, with a read grant.
            dialog().findViewById(R.id.default_id).performClick();
            assertSendsContentUri(shadowOf(app).getNextStartedActivity(), a);
        }
    }

    @Test
    public void recreatedListingStillPicksAndCounts() throws Exception {
        pdf(storage, "a.pdf", 1, null);
        ActivityController<FentabexPDFFilesListing> controller = Robolectric.buildActivity(FentabexPDFFilesListing.class).setup();
        // After recreate the pages are restored by the FragmentManager rather than taken from the
        // new adapter array, so the taps check that restored pages still reach the new activity.
        controller.recreate();
        idle();
        FentabexPDFFilesListing listing = controller.get();
        card(tab(listing, 0), "a.pdf").findViewById(R.id.pdfly).performClick();
        assertEquals(1, PDFUtility.ConvertInto);
        card(tab(listing, 1), "a.pdf").findViewById(R.id.pdfly).performClick();
        assertEquals("1", text(listing.getWindow().getDecorView(), R.id.selectedcount));
    }

    @Test
    public void rescansOnResumeLeaveTheShownGridAlone() throws Exception {
        pdf(storage, "a.pdf", 1, null);
        pdf(storage, "b.pdf", 1, null);
        ActivityController<FentabexPDFFilesListing> controller = Robolectric.buildActivity(FentabexPDFFilesListing.class).setup();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = tab(controller.get(), tab);
            List<Runnable> scans = new ArrayList<>();
            // Scans started on resume are held back here. The count is checked first with the
            // shown grid untouched, then again after the queued scans finish.
            ShadowPausedAsyncTask.overrideExecutor(scans::add);
            // Two pause and resume rounds start overlapping scans; running all of them must not
            // list a file twice.
            controller.pause().resume().pause().resume();
            assertEquals(2, list.getAdapter().getItemCount());
            scans.forEach(Runnable::run);
            idle();
            assertEquals(2, list.getAdapter().getItemCount());
            // The next round and later tests need tasks to run at once again.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        }
    }
}
