/*
 * Scans the external storage tree for PDFs on every resume and shows them in a two-column grid
 * through a PDFMultiFilesAdapter, which also receives the NumberSize callback. onCreateView sets
 * the scan root and views. LoadPdfData walks the tree with getfile on a worker thread, and its
 * main-thread result step stores the new list in the static pdfList and builds the adapter.
 * Because pdfList is static, any code reading it sees the result of whichever instance's scan
 * ended last. Item details open infobox, whose open button leads to Viewerdb and from there to
 * PDFPreview or defaultViewer.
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
import com.fentabex.pdfcompressortool.PDFAdapter.PDFMultiFilesAdapter;
import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.NumberSize;
import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.PDFListener.Updatable;
import com.fentabex.pdfcompressortool.PDFModel.PDFModel;
import com.fentabex.pdfcompressortool.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragmentMultiplePdfList extends Fragment implements  Updatable {
    private String TAG = "FragmentMultiplePdfList";

    /**
     * Scan root set in onCreateView; LoadPdfData reads it, so a scan must not start before the
     * view exists.
     */
    private File file;
    String mHomePath;
    SharedPreferences mSharedPrefs;
    public RecyclerView listview;
    ProgressBar pBar;
    LinearLayout tv_msg;
    LinearLayout bottomlay;
    int height, width;
    /**
     * Static and shared across instances: the list of the last scan that ended, as the adapter
     * shows it. Each scan fills a new list and puts it here on the main thread.
     */
    public static ArrayList<PDFModel> pdfList = new ArrayList<>();
    private PDFModel pdfModel = null;
    PDFMultiFilesAdapter multiFilesAdapter;
    Updatable clearData;

    /**
     * Callback handed to every adapter this fragment builds; onAttach sets it from the host
     * activity.
     */
    NumberSize numberSize;
    Context context;


    public FragmentMultiplePdfList() {
    }

    public FragmentMultiplePdfList(NumberSize numberSize,Context context) {
        this.numberSize = numberSize;
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("", "on attch");
        // a fragment that Android recreates comes through the empty constructor
        numberSize = (NumberSize) activity;
        context = activity;


    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        // A new task is needed on each resume because an AsyncTask instance runs only once; the
        // rescan also shows files added while another screen was in front.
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

        View view = inflater.inflate(R.layout.fragment_multipdf, container, false);

        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());


        Log.i(TAG, "mHomePath" + mHomePath);
        // These views are looked up here because LoadPdfData uses pBar, listview and tv_msg on the
        // main thread without null checks.
        listview = view.findViewById(R.id.listview);
        tv_msg = view.findViewById(R.id.tv_msg);
        bottomlay = view.findViewById(R.id.bottomlay);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        pBar = view.findViewById(R.id.progressbar);
        return view;

    }

    /**
     * Shows file details.
     */
    public void infobox(String filename, String fileSize, String date, String path) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(null);
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.info_pop, null);
        TextView fsize = dialog_view.findViewById(R.id.fsize);
        TextView fdate = dialog_view.findViewById(R.id.fdate);
        TextView fpath = dialog_view.findViewById(R.id.fpath);
        LinearLayout openpdf = dialog_view.findViewById(R.id.openpdf);
        TextView fname = dialog_view.findViewById(R.id.fname);

        fname.setText(filename);
        fsize.setText(fileSize);
        fdate.setText(date);
        fpath.setText(path);

        openpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening goes through Viewerdb so the user picks between PDFPreview and an
                // outside viewer.
                Viewerdb(path);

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
            // The static field is written here on the main thread, so main-thread readers
            // elsewhere see only finished lists.
            pdfList = found;
            // If the root cannot be listed or holds no file ending in ".pdf", the grid is hidden
            // and tv_msg shown; an adapter from an earlier scan stays on the hidden grid.
            if (pdfList.size() == 0) {
                tv_msg.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);

            } else {
                tv_msg.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // Two columns filled row by row: 7 adapter items give 4 rows with one card in the
                // last. The layout manager and adapter are both rebuilt on each non-empty scan.
                listview.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
                multiFilesAdapter = new PDFMultiFilesAdapter(context,pdfList, 1,numberSize, new Sharefilepath() {
                    @Override
                    public void shareItem(String filename, String date, String size, String path) {
                        // The adapter passes date before size and infobox expects size before
                        // date, so the two trade places here.
                        infobox(filename, size, date, path);
                    }

                    @Override
                    public void shareItem(DeleteCliclListner dcl, String name, String date, String size, String path) {

                    }
                });
                listview.setAdapter(multiFilesAdapter);
            }
            super.onPostExecute(found);
        }

        @Override
        public ArrayList<PDFModel> doInBackground(Void... voids) {
            // Runs on a worker thread and fills a fresh list, so the list currently shown is left
            // alone until onPostExecute.
            return getfile(file, new ArrayList<>());
        }
    }

    Long uncompressedFileLength;
    String uncompressedFileSize;

    /**
     * Depth-first recursion over dir, adding files ending in lowercase ".pdf" to the given
     * pdfList. Directories that cannot be listed return null and are skipped.
     */
    public ArrayList<PDFModel> getfile(File dir, ArrayList<PDFModel> pdfList) {

        // listFiles yields null for a path that is not a listable directory and an empty array for
        // an empty one; either way the list comes back unchanged.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {


            for (int i = 0; i < listFile.length; i++) {


                // A subdirectory is walked fully before the next entry, so its PDFs appear where
                // the folder falls in its parent's listing, whose order listFiles does not
                // guarantee.
                if (listFile[i].isDirectory()) {
                    pdfModel = new PDFModel();
                    pdfModel.setPdffile(listFile[i]);
                    getfile(listFile[i], pdfList);
                    Log.i(TAG, "listFile[i] iff" + listFile[i]);


                } else {
                    pdfModel = new PDFModel();
                    // The suffix match is case-sensitive and exact: "x.pdf" is added, "x.pdf.tmp"
                    // and "x.PDF" are not.
                    if (listFile[i].getName().endsWith(".pdf")) {
                        Log.i(TAG, "listFile[i].getName()" + listFile[i].getName());
                        Log.i(TAG, "listFile[i] else" + listFile[i]);
                        pdfModel.setPdffile(listFile[i]);
                        pdfModel.setPdfname(listFile[i].getName());
                        // A 12-hour clock with an AM/PM marker from the default locale: a file
                        // changed at 14:05 shows 02:05 and the PM marker.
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



    @Override
    public void update(String data) {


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

                // PDFPreview gets the path through static fields set before startActivity, so they
                // already hold it when the activity starts.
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

    public void defaultViewer(String viewerpath) {

        try {
            Log.i("defaultViewer", "filepath" + viewerpath);
            // The authority, package name plus ".files", must match a FileProvider the app
            // declares, and the path must lie inside its configured paths; otherwise getUriForFile
            // throws and the catch runs.
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".files",
                    new File(viewerpath));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // setFlags clears other flags and addFlags adds one, so the intent ends with
            // NO_HISTORY plus the read grant for the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Open File"));
        }
        catch (Exception e)
        {
            // Any exception from the URI or the chooser ends here, so every failure shows this one
            // message.
            Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();

        }


    }
}
