package com.fentabex.pdfcompressortool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentabex.pdfcompressortool.PDFActivity.FentabexPDFFilesListing;
import com.fentabex.pdfcompressortool.PDFTablayout.FragementSinglePdfList;
import com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;

/**
 * Starts the app's screens as Android does, writes test PDFs under external storage and runs each
 * AsyncTask where it is started, so idle() delivers its result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void resetState() throws Exception {
        // Each AsyncTask runs its background work at execute on the calling thread, so tests never
        // race a thread pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches its roots, and each test has another external storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // the app keeps its picks in statics, which outlive one test
        PDFUtility.selectemodelList.clear();
        PDFUtility.numberarray.clear();
        PDFUtility.ConvertInto = 0;
        // 70 matches the level that MultiCompressFileclass sets back after a run.
        PDFUtility.CompressPdfValue = 70;
    }

    /** A PDF of the given pages, each a noisy 300x300 RGB image; a password encrypts it. */
    protected File pdf(File dir, String name, int pages, String password) throws Exception {
        // mkdirs also builds nested folders such as Docs/old, and a folder that already exists is
        // accepted.
        dir.mkdirs();
        File file = new File(dir, name);
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (password != null) {
            // The password becomes the user password with 128-bit standard encryption, so a reader
            // sees the file as encrypted.
            writer.setEncryption(password.getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);
        }
        document.open();
        // The random generator is seeded by the file name, so each file's pixels, and so its size,
        // repeat from run to run.
        Random random = new Random(name.hashCode());
        for (int page = 0; page < pages; page++) {
            document.newPage();
            document.add(photo(random));
        }
        document.close();
        return file;
    }

    /** A noisy 300x300 RGB image, as a photo or a scan holds. */
    protected static Image photo(Random random) throws Exception {
        byte[] pixels = new byte[300 * 300 * 3];
        for (int i = 0; i < pixels.length; i++) {
            // Each 900 bytes is one 300-pixel RGB row, so the base value climbs by one per row
            // (byte 1800 starts row 2 at 2), plus noise from 0 to 23; the cast wraps values above
            // 255.
            pixels[i] = (byte) ((i / 900) + random.nextInt(24));
        }
        // 300 by 300 pixels, 3 colour components, 8 bits each.
        return Image.getInstance(300, 300, 3, 8, pixels);
    }

    protected <T extends Activity> T start(Class<T> type) {
        // setup runs create, start, post-create, resume and visible.
        T activity = Robolectric.buildActivity(type).setup().get();
        // This runs work posted to the main looper, including results delivered by AsyncTasks.
        idle();
        return activity;
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    protected <T extends Activity> T follow(Class<T> type) {
        // Each call removes the intent it returns, so every started screen can be followed only
        // once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the intent gives the screen the same extras it was started with.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View row(RecyclerView list, int position) {
        // A fixed 1080 by 5000 layout makes rows exist, so a view holder can be found; a row laid
        // out below 5000 px would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The file list of the listing's tab 0 (one file) or 1 (several files), shown. */
    protected RecyclerView tab(FentabexPDFFilesListing listing, int tab) {
        ((ViewPager) listing.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // The idle lets the fragment of the chosen page create its view.
        idle();
        for (Fragment fragment : listing.getSupportFragmentManager().getFragments()) {
            // Any fragment that is not FragementSinglePdfList counts as tab 1.
            if ((fragment instanceof FragementSinglePdfList) == (tab == 0)) {
                return fragment.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The card of the named file. */
    protected static View card(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.pdfname).equals(name)) {
                // row is called again so the list is laid out before the view is returned.
                return row(list, i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The chooser hands on a readable content Uri of the file, with a read grant. */
    protected static void assertSendsContentUri(Intent chooser, File file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // ACTION_SEND carries the file in EXTRA_STREAM; other actions, such as view, carry it as
        // data.
        Uri uri = Intent.ACTION_SEND.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_STREAM) : intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.fentabex.pdfcompressortool.files", uri.getAuthority());
        // Without the read grant, the receiving app could not open the content Uri.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // Equal byte counts show that the Uri serves the whole file.
            assertEquals(file.length(), in.readAllBytes().length);
        }
    }
}
