/*
 * Lists the PDFs kept in a folder named after the app under external storage, reading the folder
 * afresh each time loadFiles runs, and switches between the list and an empty message. Rows call
 * back into this activity: open passes the path to PDFPreview through its statics, and the
 * five-argument shareItem shows the options sheet. The sheet's delete and rename go through dcl
 * back into loadFiles, so the list is rebuilt from disk rather than patched.
 */
package com.fentabex.pdfcompressortool.PDFActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFAdapter.PDFFilesOutputAdapter;
import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.Openfilelistner;
import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.PDFModel.PDFModel;
import com.fentabex.pdfcompressortool.PDFTablayout.BottomOptionLayout;
import com.fentabex.pdfcompressortool.PDFTablayout.CustomInterface;
import com.fentabex.pdfcompressortool.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the compressed files in the app folder; a row opens in PDFPreview, its more button opens
 * the BottomOptionLayout sheet.
 */
public class PDFCreationActivity extends AppCompatActivity implements CustomInterface, Openfilelistner, Sharefilepath {

    ImageView back;
    RecyclerView listview;
    LinearLayout tv_msg;
    /**
     * The same list object is cleared and refilled on each load and then handed to a fresh
     * adapter.
     */
    ArrayList<PDFModel> pdfList = new ArrayList<>();

    /**
     * Delete and rename in the sheet report here, so the list is read again.
     */
    DeleteCliclListner dcl = new DeleteCliclListner() {
        @Override
        public void ondeleteclick(String str) {
            // The string argument is not used; the whole folder is read again.
            loadFiles();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.creation_activity);
        back = findViewById(R.id.back_button);
        listview = findViewById(R.id.listview);
        tv_msg = findViewById(R.id.tv_msg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadFiles();
    }

    public void loadFiles() {
        // Clearing first keeps a reload from listing a file twice.
        pdfList.clear();
        // listFiles gives null when the folder is missing or unreadable, and that case falls
        // through to the empty message. Files keep whatever order listFiles returns; nothing sorts
        // them.
        File[] listFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                // The suffix test is case-sensitive, so a file named X.PDF is left out.
                if (file.getName().endsWith(".pdf")) {
                    PDFModel pdfModel = new PDFModel();
                    pdfModel.setPdffile(file);
                    pdfModel.setPdfname(file.getName());
                    // Twelve-hour time with an AM/PM marker, so a file changed at 14:05 shows its
                    // day and then 02:05 PM.
                    pdfModel.setDate(new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date(file.lastModified())));
                    // Same formatter the listing uses for its size text.
                    pdfModel.setSize(Formatter.formatShortFileSize(this, file.length()));
                    pdfList.add(pdfModel);
                }
            }
        }
        if (pdfList.size() == 0) {
            listview.setVisibility(View.GONE);
            tv_msg.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);
            // A new manager and adapter are set on every non-empty load, so the rows match pdfList
            // as just rebuilt.
            listview.setLayoutManager(new LinearLayoutManager(this));
            listview.setAdapter(new PDFFilesOutputAdapter(this, pdfList, this, dcl, this));
        }
    }

    @Override
    public void open(String openfilepath) {
        PDFPreview.output = openfilepath;
        // Files opened from this list set value to false; the listing's info dialog sets it to
        // true.
        PDFPreview.value = false;
        startActivity(new Intent(this, PDFPreview.class));
    }

    @Override
    public void shareItem(String str, String str2, String str3, String str4) {
    }

    @Override
    public void shareItem(DeleteCliclListner ondcl, String name, String date, String size, String path) {
        BottomOptionLayout bottomOptionLayout = new BottomOptionLayout(this);
        // The details are handed over before show is called.
        bottomOptionLayout.shareItem(ondcl, name, date, size, path);
        bottomOptionLayout.show(getSupportFragmentManager(), bottomOptionLayout.getTag());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // a sheet that Android recreates reports to this screen again
        if (fragment instanceof BottomOptionLayout) {
            ((BottomOptionLayout) fragment).shareItem(dcl, BottomOptionLayout.fName, BottomOptionLayout.fDate, BottomOptionLayout.fSize, BottomOptionLayout.fpath);
        }
    }

    public void onBackPressed() {
        // Back leads to the main screen and ends this one, whatever screen came before.
        startActivity(new Intent(this, PDFActivityMain.class));
        finish();
    }
}
