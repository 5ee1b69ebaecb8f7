/*
 * Opening screen: one control starts the PDF listing and the other the list of compressed files.
 * On creation it asks for storage read and write access when write access is not yet granted, and
 * nothing here waits for the answer.
 */
package com.fentabex.pdfcompressortool.PDFActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fentabex.pdfcompressortool.R;

/**
 * Main screen: one control opens the PDF listing, the other the compressed files.
 */
public class PDFActivityMain extends AppCompatActivity {

    LinearLayout compresspdf, myfiles;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        findId();

        // The listing walks the whole external storage, so ask for it up front.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are asked for together under request code 1; this class does not
            // read the result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public void findId() {
        compresspdf = findViewById(R.id.compresspdf);
        myfiles = findViewById(R.id.myfiles);
        compresspdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PDFActivityMain.this, FentabexPDFFilesListing.class));
            }
        });
        myfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The compressed-files list is PDFCreationActivity, which reads the app's own
                // folder.
                startActivity(new Intent(PDFActivityMain.this, PDFCreationActivity.class));
            }
        });
    }
}
