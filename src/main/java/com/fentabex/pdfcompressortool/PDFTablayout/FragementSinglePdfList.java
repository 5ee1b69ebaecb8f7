/*
 * Finds every PDF under the external storage root and shows them as cards in a two-column grid,
 * rescanning from disk each time the fragment resumes. onCreateView sets the scan root and the
 * progress bar, grid and empty-message views. onResume then starts a LoadPdfData task, which walks
 * the tree with getfile on a worker thread and, back on the main thread, swaps in the new list and
 * builds a PDFSingleFilesAdapter. An item callback from the adapter opens infobox, whose open
 * button leads to Viewerdb, which hands the path to PDFPreview or to defaultViewer.
 */
package com.fentabex.pdfcompressortool.PDFTablayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFActivity.PDFPreview;
import com.fentabex.pdfcompressortool.PDFAdapter.PDFSingleFilesAdapter;
import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.PDFListener.Updatable;
import com.fentabex.pdfcompressortool.PDFModel.PDFModel;
import com.fentabex.pdfcompressortool.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragementSinglePdfList extends Fragment implements Updatable {
    private String TAG = "FragementSinglePdfList";

    LinearLayout optionly;
    /**
     * Root directory of each scan, the external storage directory; onCreateView sets it, and since
     * that runs before onResume it is in place when the first LoadPdfData starts.
     */
    private File file;
    String mHomePath;
    SharedPreferences mSharedPrefs;
    public RecyclerView listview;
    ProgressBar pBar;
    LinearLayout propetyly, bottomlay;
    LinearLayout tv_msg;
    boolean isClicked = false;
    RelativeLayout deletelay, sharelay, renamlay, RLpropertylay;

    TextView fnametv, pfsize, pfDate;
    int height, width;
    /**
     * The list of the last scan that ended, as the adapter shows it. Each scan fills a new list on
     * the background thread and puts it here on the main thread, so a shown list never changes.
     */
    private ArrayList<PDFModel> pdfList = new ArrayList<>();
    /**
     * Scratch model that getfile overwrites for every entry it visits, directories included; only
     * the models built for .pdf files end up in the list.
     */
    private PDFModel pdfModel = null;
    private LinearLayout next;
    PDFSingleFilesAdapter pdfFilesAdapter;

    Context context;


    public FragementSinglePdfList() {
    }

    /**
     * A context passed here is kept only until onAttach, which overwrites it with the attaching
     * activity.
     */
    public FragementSinglePdfList(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("", "on attch");
        // a fragment that Android recreates comes through the empty constructor
        context = activity;
    }


    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        // An AsyncTask can be executed only once, so each resume creates a new task; the rescan
        // also picks up files added or changed while another screen or viewer was in front.
        new LoadPdfData().execute();

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();

    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pdf, container, false);


        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // The progress bar, grid and message views are looked up here because LoadPdfData touches
        // them in onPreExecute and onPostExecute without null checks.
        pBar = view.findViewById(R.id.progressbar);
        Log.i(TAG, "mHomePath" + mHomePath);
        listview = view.findViewById(R.id.listview);
        tv_msg = view.findViewById(R.id.tv_msg);
        bottomlay = view.findViewById(R.id.bottomlay);

        return view;
    }

    /**
     * Shows name, size, date and path of one file.
     */
    public void infobox(String filename, String fileSize, String date, String path) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(null);
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.info_pop, null);
        LinearLayout openpdf = dialog_view.findViewById(R.id.openpdf);
        TextView fsize = dialog_view.findViewById(R.id.fsize);
        TextView fdate = dialog_view.findViewById(R.id.fdate);
        TextView fpath = dialog_view.findViewById(R.id.fpath);
        TextView fname = dialog_view.findViewById(R.id.fname);

        fname.setText(filename);
        fsize.setText(fileSize);
        fdate.setText(date);
        fpath.setText(path);

        openpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening goes through a second dialog so the user can choose between the in-app
                // PDFPreview and an outside viewer app.
                Viewerdb(path);

                dialog.dismiss();

            }
        });


        dialog.setContentView(dialog_view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public void Viewerdb(String path) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(null);
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.nitecpdfviewerdb, null);
        RelativeLayout deft = dialog_view.findViewById(R.id.default_id);
        RelativeLayout cust = dialog_view.findViewById(R.id.custom_id);

        cust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path is handed to PDFPreview through static fields, which must be set before
                // startActivity so they hold this path when the new activity starts.
                PDFPreview.output = path;
                PDFPreview.value = true;
                startActivity(new Intent(getActivity(), PDFPreview.class));

                dialog.dismiss();

            }
        });

        deft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // defaultViewer turns its own failures into a toast, so this dialog is dismissed
                // either way.
                defaultViewer(path);

                dialog.dismiss();

            }
        });

        dialog.setContentView(dialog_view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public class LoadPdfData extends AsyncTask<Void, Void, ArrayList<PDFModel>> {


        @Override
        public void onPreExecute() {
            pBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(ArrayList<PDFModel> found) {
            pBar.setVisibility(View.GONE);
            pdfList = found;

            // If no file under the root ends in ".pdf", or the root cannot be listed, the grid is
            // hidden and tv_msg shown instead; the adapter from an earlier scan stays set on the
            // hidden grid.
            if (pdfList.size() == 0) {
                listview.setVisibility(View.GONE);
                tv_msg.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.VISIBLE);
                tv_msg.setVisibility(View.GONE);
                // Two columns, filled row by row: 5 adapter items give 3 rows, the last holding
                // one card. A new layout manager and adapter are set on each non-empty scan.
                listview.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
                pdfFilesAdapter = new PDFSingleFilesAdapter(context, pdfList, 1, new Sharefilepath() {
                    @Override
                    public void shareItem(String filename, String date, String size, String path) {
                        // The adapter passes date before size while infobox takes size before
                        // date, so the two arguments trade places here to land in the right
                        // fields.
                        infobox(filename, size, date, path);
                    }

                    @Override
                    public void shareItem(DeleteCliclListner dcl, String name, String date, String size, String path) {

                    }
                });
                listview.setAdapter(pdfFilesAdapter);
            }
            super.onPostExecute(found);
        }

        @Override
        public ArrayList<PDFModel> doInBackground(Void... voids) {
            // Runs on a worker thread and fills a list no one else holds, so the list the adapter
            // shows is not touched during the walk.
            return getfile(file, new ArrayList<>());
        }
    }

    Long uncompressedFileLength;
    String uncompressedFileSize;

    /**
     * Recursive depth-first walk that appends every file whose name ends in the lowercase ".pdf"
     * to the given pdfList. ".PDF" files are skipped. A directory that cannot be listed yields null
     * and is skipped. There is no depth limit.
     */
    public ArrayList<PDFModel> getfile(File dir, ArrayList<PDFModel> pdfList) {

        // listFiles gives null when dir is not a listable directory and an empty array for an
        // empty one; both cases leave pdfList unchanged and return it.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {


            for (int i = 0; i < listFile.length; i++) {


                // Each subdirectory is walked in full before the loop moves on, so its PDFs sit in
                // the list where the folder falls in its parent's listing; that listing has no
                // guaranteed order.
                if (listFile[i].isDirectory()) {
                    pdfModel = new PDFModel();
                    pdfModel.setPdffile(listFile[i]);
                    getfile(listFile[i], pdfList);
                    Log.i(TAG, "listFile[i] iff" + listFile[i]);


                } else {
                    pdfModel = new PDFModel();
                    // The match is on the exact, case-sensitive suffix: "a.pdf" is added,
                    // "a.pdf.bak" is not.
                    if (listFile[i].getName().endsWith(".pdf")) {
                        Log.i(TAG, "listFile[i].getName()" + listFile[i].getName());

                        Log.i(TAG, "listFile[i] else" + listFile[i]);
                        pdfModel.setPdffile(listFile[i]);
                        pdfModel.setPdfname(listFile[i].getName());

                        // The pattern uses a 12-hour hour with an AM/PM marker in the default
                        // locale, so a file last changed at 14:05 shows 02:05 followed by the PM
                        // marker.
                        String formattedDateString = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date(listFile[i].lastModified()));
                        Log.e(TAG, "formattedDateString" + formattedDateString);
                        pdfModel.setDate(formattedDateString);

                        uncompressedFileLength = listFile[i].length();
                        uncompressedFileSize = Formatter.formatShortFileSize(getActivity(), uncompressedFileLength);
                        pdfModel.setSize(uncompressedFileSize);
                        pdfList.add(pdfModel);

                    }

                }
            }
        }

        return pdfList;
    }


    public void defaultViewer(String viewerpath) {

        try {
            Log.i("defaultViewer", "filepath" + viewerpath);
            // The authority is the package name plus ".files" and must match a FileProvider the
            // app declares; if it does not, or the path lies outside that provider's paths,
            // getUriForFile throws and the catch below runs.
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".files",
                    new File(viewerpath));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // setFlags replaces all flags and addFlags then adds to them, so the intent carries
            // both NO_HISTORY and the read grant the viewer needs for the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Open File"));
        }
        catch (Exception e)
        {
                // Every exception from building the URI or starting the chooser lands here, so
                // each failure shows this same message.
                Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();

        }


    }



    @Override
    public void update(String data) {
        Log.e("update123","update 0"+data);

    }
}
