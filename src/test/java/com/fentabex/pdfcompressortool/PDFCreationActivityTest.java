/*
 * Drives the saved-files screen against a "PDF Compressor" folder under the test storage. The list
 * must show only the PDFs there, with their formatted sizes. A row tap or the per-file options
 * sheet must preview, share, open, rename and delete the file. Each hand-off to the preview is
 * checked through the statics PDFPreview reads, output and value, before the started activity is
 * checked. The last case recreates the activity while the sheet is showing.
 */
package com.fentabex.pdfcompressortool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFActivity.PDFCreationActivity;
import com.fentabex.pdfcompressortool.PDFActivity.PDFPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PDFCreationActivityTest extends AppTestBase {

    private File folder() {
        return new File(storage, "PDF Compressor");
    }

    private static RecyclerView list(PDFCreationActivity creation) {
        return creation.findViewById(R.id.listview);
    }

    /** Opens the options sheet of the named file. */
    private Dialog sheet(PDFCreationActivity creation, String name) {
        card(list(creation), name).findViewById(R.id.moreItem).performClick();
        idle();
        Dialog sheet = dialog();
        // Comparing the name shown in the sheet makes sure each later click acts on the intended
        // file.
        assertEquals(name, text(sheet.getWindow().getDecorView(), R.id.selfile_name));
        return sheet;
    }

    /**
     * The rename field must come prefilled with the old name minus ".pdf". The new name is typed
     * without the suffix, and the small.pdf check below shows that saving adds it back.
     */
    private void rename(PDFCreationActivity creation, String from, String to) {
        sheet(creation, from).findViewById(R.id.rename).performClick();
        idle();
        Dialog dialog = dialog();
        assertEquals(from.replace(".pdf", ""), ((EditText) dialog.findViewById(R.id.filename)).getText().toString());
        ((EditText) dialog.findViewById(R.id.filename)).setText(to);
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    @Test
    public void listShowsTheAppFolderAndARowOpensThePreview() throws Exception {
        File a = pdf(folder(), "Compress_80% a.pdf", 1, null);
        pdf(folder(), "Compress_90% b.pdf", 1, null);
        // A non-PDF file in the same folder must be left out, which is why the count below is 2
        // and not 3.
        new File(folder(), "notes.txt").createNewFile();
        PDFCreationActivity creation = start(PDFCreationActivity.class);
        assertEquals(2, list(creation).getAdapter().getItemCount());
        View row = card(list(creation), a.getName());
        // The size label must equal the platform's short file-size formatting of the file's byte
        // length.
        assertEquals(Formatter.formatShortFileSize(app, a.length()), text(row, R.id.pdfsize));

        row.findViewById(R.id.Ly).performClick();
        assertEquals(a.getAbsolutePath(), PDFPreview.output);
        // value false is the flag under which the preview's back press returns to this screen, as
        // PDFPreviewTest shows.
        assertFalse(PDFPreview.value);
        follow(PDFPreview.class);
    }

    @Test
    public void emptyFolderShowsTheMessage() {
        PDFCreationActivity creation = start(PDFCreationActivity.class);
        // With no files in the folder, the empty-state message must be visible.
        assertEquals(View.VISIBLE, creation.findViewById(R.id.tv_msg).getVisibility());
    }

    @Test
    public void sheetSharesOpensRenamesAndDeletes() throws Exception {
        File a = pdf(folder(), "a.pdf", 1, null);
        File b = pdf(folder(), "b.pdf", 1, null);
        PDFCreationActivity creation = start(PDFCreationActivity.class);

        sheet(creation, "a.pdf").findViewById(R.id.share).performClick();
        // The next started intent is checked to carry a content URI for the file.
        assertSendsContentUri(shadowOf(app).getNextStartedActivity(), a);

        // Open offers a choice: custom_id opens the in-app preview, and default_id sends the
        // file's content URI to another app.
        sheet(creation, "a.pdf").findViewById(R.id.open).performClick();
        dialog().findViewById(R.id.custom_id).performClick();
        assertEquals(a.getAbsolutePath(), PDFPreview.output);
        assertFalse(PDFPreview.value);
        follow(PDFPreview.class);
        sheet(creation, "a.pdf").findViewById(R.id.open).performClick();
        dialog().findViewById(R.id.default_id).performClick();
        assertSendsContentUri(shadowOf(app).getNextStartedActivity(), a);

        // "b" becomes b.pdf, which clashes with the second file. The rename must therefore be
        // refused with a toast and leave a.pdf in place.
        rename(creation, "a.pdf", "b");
        assertEquals("File already exists!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());

        rename(creation, "a.pdf", "small");
        assertFalse(a.exists());
        assertTrue(new File(folder(), "small.pdf").exists());
        // Looking the row up by its new name checks that the list shows the renamed entry.
        card(list(creation), "small.pdf");

        sheet(creation, "b.pdf").findViewById(R.id.delete).performClick();
        // Delete asks for confirmation. The positive button removes the file, and the list drops
        // to its one remaining entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(b.exists());
        assertEquals(1, list(creation).getAdapter().getItemCount());
    }

    @Test
    public void recreatedSheetStillDeletes() throws Exception {
        File a = pdf(folder(), "a.pdf", 1, null);
        // A controller is used so the activity can be recreated, as on a configuration change,
        // while the sheet is open.
        ActivityController<PDFCreationActivity> controller = Robolectric.buildActivity(PDFCreationActivity.class).setup();
        sheet(controller.get(), "a.pdf");
        controller.recreate();
        idle();
        // The sheet showing after recreation must still name a.pdf. Deleting through it must
        // remove the file and leave the recreated activity on its empty message.
        assertEquals("a.pdf", text(dialog().getWindow().getDecorView(), R.id.selfile_name));
        dialog().findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tv_msg).getVisibility());
    }
}
