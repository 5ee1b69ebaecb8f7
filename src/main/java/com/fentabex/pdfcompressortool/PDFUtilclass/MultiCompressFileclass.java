/*
 * Compresses a queue of PDFs with iText on a background thread while a non-cancelable progress
 * dialog counts through them. For each file it reads the source path, passes every stream object
 * to PDFCompressFileclass.compressImage with the chosen level, drops unused objects and writes a
 * fully compressed copy to the file's output path. Work starts from the constructor, so creating
 * the object is the call. When the run ends it clears the PDFUtility pick statics, resets the
 * level to 70 and opens PDFCreationActivity.
 */
package com.fentabex.pdfcompressortool.PDFUtilclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.fentabex.pdfcompressortool.PDFActivity.PDFCreationActivity;
import com.fentabex.pdfcompressortool.PDFModel.PDFMainModel;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class MultiCompressFileclass {

    String TAG = "MultiCompressFileclass";
    ProgressDialog progressDialog;
    /**
     * Set on the background thread and read in onPostExecute. One failed file is enough to show
     * the toast once for the whole run, and once set it stays set for this instance.
     */
    boolean isEcrypted = false;

    public MultiCompressFileclass(Context context, ArrayList<PDFMainModel> mainModelslist, int CompressPdfValue) {

        CompressMyFiles(context, mainModelslist, CompressPdfValue);

    }

    /**
     * Compresses each file of the list into its output path off the main thread, behind one
     * progress dialog; a protected file is skipped and told of once everything is done.
     */
    public void CompressMyFiles(final Context context, final ArrayList<PDFMainModel> mainModelslist, final int CompressPdfValue) {

        // Created on the calling thread before the task starts, so the dialog is built with the
        // caller's context.
        progressDialog = new ProgressDialog(context);

        new AsyncTask<Void, Integer, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }

            @Override
            public Void doInBackground(Void... voids) {
                for (int n = 0; n < mainModelslist.size() && !isCancelled(); n++) {
                    PDFMainModel mainModel = mainModelslist.get(n);
                    // Progress is 1-based: the second of three files shows "Compressing PDF 2 of
                    // 3".
                    publishProgress(n + 1);
                    try {
                        PdfReader reader = new PdfReader(mainModel.getSelectedFile());
                        if (reader.isEncrypted()) {
                            isEcrypted = true;
                            // The reader is closed and no output is written, so the queue goes on
                            // with the next file.
                            reader.close();
                            continue;
                        }
                        // Object numbers run from 0 to getXrefSize() - 1. Free entries come back
                        // null and are skipped, and each stream, image or not, is handed over with
                        // the level.
                        for (int i = 0; i < reader.getXrefSize(); i++) {
                            PdfObject object = reader.getPdfObject(i);
                            if (object != null && object.isStream()) {
                                PDFCompressFileclass.compressImage((PRStream) object, CompressPdfValue);
                            }
                        }

                        //remove dead objects
                        reader.removeUnusedObjects();

                        // The stamper writes the changed reader to the output path.
                        // setFullCompression also packs the cross-reference table and objects into
                        // compressed streams, and close writes the file.
                        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(mainModel.getOutputPath()));
                        stamper.setFullCompression();
                        stamper.close();
                        // Scanning makes the new file known to the media store so other apps can
                        // find it.
                        MediaScannerConnection.scanFile(context, new String[]{mainModel.getOutputPath()}, new String[]{"application/pdf"}, null);
                    } catch (Exception e) {
                        // a file iText cannot open without a password is skipped as protected
                        Log.i(TAG, "Exception ++++" + e.getMessage());
                        isEcrypted = true;
                    }
                }
                return null;
            }

            @Override
            public void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                progressDialog.setMessage("Compressing PDF " + progress[0] + " of " + mainModelslist.size());
            }

            @Override
            public void onPostExecute(Void obj) {
                super.onPostExecute(obj);
                progressDialog.dismiss();
                if (isEcrypted) {
                    Toast.makeText(context, "protected file can't compress", Toast.LENGTH_SHORT).show();
                }
                // Clears the picks so the next listing starts empty, and restores level 70.
                PDFUtility.pdfName = null;
                PDFUtility.pdfDate = null;
                PDFUtility.pdfPath = null;
                PDFUtility.pdfSize = null;
                PDFUtility.CompressPdfValue = 70;
                // Opens the output list last, after the dialog is gone.
                context.startActivity(new Intent(context, PDFCreationActivity.class));
            }

        }.execute();

    }
}
