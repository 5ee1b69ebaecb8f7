/*
 * Launches whichever activity the package manager reports as the launcher, as a home screen would.
 * It then checks that the launcher's two buttons lead to the listing and to the saved-files
 * screen. It also checks that storage permissions are requested only while they are missing.
 */
package com.fentabex.pdfcompressortool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fentabex.pdfcompressortool.PDFActivity.FentabexPDFFilesListing;
import com.fentabex.pdfcompressortool.PDFActivity.PDFCreationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PDFActivityMainTest extends AppTestBase {

    /**
     * Takes the class from the manifest's launch intent instead of naming it, so the tests follow
     * whatever activity the manifest marks. setup() takes the activity through create, start and
     * resume before the instance is returned.
     */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launcherOpensTheListingAndTheCompressedFiles() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.compresspdf).performClick();
        follow(FentabexPDFFilesListing.class);
        main.findViewById(R.id.myfiles).performClick();
        follow(PDFCreationActivity.class);
    }

    @Test
    public void storagePermissionIsAskedOnlyWhenNotGranted() throws Exception {
        // With nothing granted, the first launch must ask for permissions. The write permission is
        // expected at index 1, which fixes the order of the requested list.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launch()).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh launch made after both permissions are granted must record no request at all.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }
}
