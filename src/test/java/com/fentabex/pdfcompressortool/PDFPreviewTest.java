/*
 * Exercises the preview screen, which is fed through two statics: output, the file path, and
 * value, which picks where back leaves to (true to the listing, false to the saved-files list).
 * The viewer here is a TextView whose load writes "N pages", so the shown text proves the document
 * opened. Cases cover a plain file, and a protected file with right, wrong and cancelled
 * passwords. A last case restores from saved state after the statics are cleared.
 */
package com.fentabex.pdfcompressortool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fentabex.pdfcompressortool.PDFActivity.FentabexPDFFilesListing;
import com.fentabex.pdfcompressortool.PDFActivity.PDFActivityMain;
import com.fentabex.pdfcompressortool.PDFActivity.PDFCreationActivity;
import com.fentabex.pdfcompressortool.PDFActivity.PDFPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PDFPreviewTest extends AppTestBase {

    /**
     * The statics must be set before the start, because a preview that finds no path finishes at
     * once, as the last test shows.
     */
    private PDFPreview preview(File file, boolean value) {
        PDFPreview.output = file.getAbsolutePath();
        PDFPreview.value = value;
        return start(PDFPreview.class);
    }

    private static String shown(PDFPreview preview) {
        return ((TextView) preview.findViewById(R.id.pdfView)).getText().toString();
    }

    /** Types the password into the dialog and presses its open button. */
    private void enter(String password) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText(password);
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    @Test
    public void plainFileLoadsAndBackGoesToTheListing() throws Exception {
        PDFPreview preview = preview(pdf(storage, "plain.pdf", 2, null), true);
        // An unprotected file must open without any password dialog.
        assertNull(dialog());
        assertEquals("2 pages", shown(preview));
        preview.findViewById(R.id.back_button).performClick();
        follow(FentabexPDFFilesListing.class);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void protectedFileAsksForThePassword() throws Exception {
        // Built with "secret" as the last argument, so this file opens only after "secret" is
        // entered.
        File locked = pdf(storage, "locked.pdf", 3, "secret");
        PDFPreview preview = preview(locked, false);
        assertTrue(dialog().isShowing());
        // The password dialog titles itself with the file's name.
        assertEquals("locked.pdf", ((TextView) dialog().findViewById(R.id.txt_display_title)).getText().toString());
        enter("secret");
        assertEquals("3 pages", shown(preview));
        assertFalse(preview.isFinishing());
        // With value false, back leads to the saved-files list.
        preview.onBackPressed();
        follow(PDFCreationActivity.class);

        preview = preview(locked, false);
        // A wrong password must raise a non-empty toast, finish the preview and return to the main
        // screen.
        enter("wrong");
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        follow(PDFActivityMain.class);
        assertTrue(preview.isFinishing());

        preview = preview(locked, false);
        // Cancelling the password dialog likewise finishes the preview and returns to the main
        // screen.
        dialog().findViewById(R.id.cancel).performClick();
        follow(PDFActivityMain.class);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void recreatedPreviewShowsTheSameFile() throws Exception {
        PDFPreview.output = pdf(storage, "plain.pdf", 2, null).getAbsolutePath();
        PDFPreview.value = true;
        Bundle state = new Bundle();
        // Saves a first instance's state while the statics still hold the file and true.
        Robolectric.buildActivity(PDFPreview.class).setup().saveInstanceState(state);
        // a restarted process has lost the statics
        PDFPreview.output = null;
        PDFPreview.value = false;
        // The restored preview must take both the path and the true flag from the bundle alone, as
        // the page count and the return to the listing show.
        PDFPreview preview = Robolectric.buildActivity(PDFPreview.class).setup(state).get();
        assertEquals("2 pages", shown(preview));
        preview.onBackPressed();
        follow(FentabexPDFFilesListing.class);

        PDFPreview.output = null;
        // With no path in the statics and no saved state, the preview finishes immediately.
        assertTrue(start(PDFPreview.class).isFinishing());
    }
}
