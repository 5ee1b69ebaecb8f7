/*
 * Compresses a PDF on a background task: each image stream is re-encoded as JPEG at the quality
 * passed in, unused objects are dropped, and the document is rewritten with full compression to a
 * second path. CompressMyFile shows a modal progress dialog, walks the cross-reference table in
 * doInBackground, reports progress per stream, and afterwards resets PDFUtility's shared fields
 * and opens PDFCreationActivity. If the first pass throws, a second pass rewrites the file with
 * the images untouched, and the run is reported as a protected file. The fields carry state
 * between the task's callbacks.
 */
package com.fentabex.pdfcompressortool.PDFUtilclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.fentabex.pdfcompressortool.PDFActivity.PDFCreationActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFCompressFileclass {

    String TAG = "CompressFileclass";
    /**
     * Shown in onPreExecute, given its maximum once the reader is open, updated by
     * onProgressUpdate and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * Number of cross-reference entries, set in doInBackground and read by onProgressUpdate as the
     * 100% mark.
     */
    int xrefSize;
      /**
       * Formatted output size and saving (for example "70%"), filled in only after the output file
       * is written.
       */
      String compressedFileSize,reducedPercent ;
    /**
     * Decides only which message onPostExecute shows. It is set when the reader reports
     * encryption, when the first pass throws, or when the reader cannot open the file, and in the
     * first two cases an output file is still written.
     */
    boolean isEcrypted=false;
    Long compressedFileLength, uncompressedFileLength;
    /**
     * Starts the work at once and returns before it ends; since an AsyncTask is executed here, the
     * call must come from the main thread.
     */
    public PDFCompressFileclass(Context context,String inputPath,String compressedPath,int CompressPdfValue)
    {

       CompressMyFile(context,inputPath,compressedPath,CompressPdfValue);

    }

    public void CompressMyFile(final Context context, final String inputPath, final String compressedPath, final int CompressPdfValue) {

        progressDialog = new ProgressDialog(context);

        new AsyncTask<Void, Integer, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                // On a new instance xrefSize is still 0 here; the dialog is indeterminate, and its
                // maximum is set once the reader is open.
                progressDialog.setProgress(xrefSize);

                progressDialog.show();
            }

            @Override
            public Void doInBackground(Void... voids) {

                // Used only by the fallback pass below.
                byte[] image = new byte[0];
                Bitmap bmp=null;

                try {
                    PdfReader reader = new PdfReader(inputPath);
                    try {

                        // Encryption only flags the run; compression still goes ahead.
                        if (reader.isEncrypted()) {
                            isEcrypted = true;
                        }
                        xrefSize = reader.getXrefSize();
                        progressDialog.setMax(xrefSize);

                        // Object numbers run from 0 to xrefSize - 1; a cancelled task leaves the
                        // loop early but still writes what it has changed.
                        for (int i = 0; i < xrefSize && !isCancelled(); i++) {
                            PdfObject object = reader.getPdfObject(i);
                            if (object == null || !object.isStream())
                                continue;
                            compressImage((PRStream) object, CompressPdfValue);

                            Log.i(TAG, "%%%%%%%%" + i);
                            // Progress is published only for streams, so the percentage skips over
                            // other objects; i + 1 stays within 1..xrefSize, so the percentage
                            // never exceeds 100.
                            publishProgress(i + 1);
                        }


                        //remove dead objects
                        reader.removeUnusedObjects();

                        //compress to a new file
                        try (FileOutputStream out = new FileOutputStream(compressedPath)) {
                            // Closing the stamper writes the document; full compression also packs
                            // objects into object streams and a compressed cross-reference stream.
                            PdfStamper stamper = new PdfStamper(reader, out);
                            stamper.setFullCompression();
                            stamper.close();
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        compressedFileLength = (new File(compressedPath)).length();
                        uncompressedFileLength = (new File(inputPath)).length();
                        Log.e("compressedFileLength","===="+compressedFileLength);
                        compressedFileSize = Formatter.formatShortFileSize(context, compressedFileLength);
                        // Long integer division: 300000 bytes out of 1000000 gives 30000000 /
                        // 1000000 = 30, so the percent is 70; an output larger than the input
                        // gives a negative value.
                        int  percent = (int) (100 - ((compressedFileLength * 100) / uncompressedFileLength));

                        reducedPercent = percent + "%";
                        // Registers the new file with the media store so other apps can find it.
                        MediaScannerConnection.scanFile(context, new String[]{compressedPath}, new String[]{"application/pdf"}, null);

                    } catch (Exception e) {
                        // Any exception in the first pass lands here, and the run is then reported
                        // as protected whatever the cause.
                        Log.i(TAG, "Exception ++++" + e.getMessage());
                        isEcrypted = true;
                        xrefSize = reader.getXrefSize();
                        progressDialog.setMax(xrefSize);
                        // This pass leaves the images as they are and writes the file again.
                        for (int i = 0; i < xrefSize; i++) {
                            PdfObject object = reader.getPdfObject(i);
                            if (object == null || !object.isStream())
                                continue;
                            PRStream prStream = (PRStream) object;

                            // Decoding errors, including OutOfMemoryError, are logged and the loop
                            // moves on to the next object.
                            try {
                                PdfImageObject pdfImageObject = new PdfImageObject(prStream);
                                image = pdfImageObject.getImageAsBytes();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPurgeable = true;
                                options.inInputShareable = true;
                                options.inTempStorage = new byte[16 * 1024];
                                bmp = BitmapFactory.decodeByteArray(image, 0, image.length, options);
                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            Log.i(TAG, "%%%%%%%%" + i);
                            publishProgress(i + 1);
                        }

                        //remove dead objects
                        reader.removeUnusedObjects();

                        try (FileOutputStream out = new FileOutputStream(compressedPath)) {
                            PdfStamper stamper = new PdfStamper(reader, out);
                            stamper.setFullCompression();
                            stamper.close();
                        } catch (DocumentException e2) {
                            e2.printStackTrace();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        compressedFileLength = (new File(compressedPath)).length();
                        uncompressedFileLength = (new File(inputPath)).length();
                        compressedFileSize =  Formatter.formatShortFileSize(context, compressedFileLength);
                        int percent = (int) (100 - ((compressedFileLength * 100) / uncompressedFileLength));

                        reducedPercent= percent + "%";
                        MediaScannerConnection.scanFile(context, new String[]{compressedPath}, new String[]{"application/pdf"}, null);

                    }
                } catch (Exception e) {
                    // An input iText cannot open without a password is a protected file too.
                    isEcrypted = true;
                }

                return null;
            }

            @Override
            public void onPostExecute(Void obj) {
                super.onPostExecute(obj);
                progressDialog.dismiss();
                // Both branches reset the shared PDFUtility fields and open PDFCreationActivity;
                // only the toast differs.
                if(isEcrypted)
                {
                    Toast.makeText(context,"protected file can't compress",Toast.LENGTH_SHORT).show();
                    PDFUtility.CompressPdfValue=70;
                    PDFUtility.pdfName=null;
                    PDFUtility.pdfDate=null;
                    PDFUtility.pdfPath=null;
                    PDFUtility.pdfSize=null;
                    context.startActivity(new Intent(context,PDFCreationActivity.class));
                }else {
                    PDFUtility.pdfName=null;
                    PDFUtility.pdfDate=null;
                    PDFUtility.pdfPath=null;
                    PDFUtility.pdfSize=null;
                    PDFUtility.CompressPdfValue=70;
                    context.startActivity(new Intent(context,PDFCreationActivity.class));
                }

            }

            @Override
            public void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                updateProgressPercent(progress[0], xrefSize);
            }

        }.execute();

    }

    /**
     * Re-encodes one image stream as JPEG at quality CompressPdfValue (0 to 100); a stream that is
     * no image, or whose image iText cannot read or Android cannot decode, is left as it is.
     */
    static void compressImage(PRStream prStream, int CompressPdfValue) {
        byte[] image;
        Bitmap bmp;
        int compressedWidth, compressedHeight;
        // Only streams whose /Subtype is /Image are changed; fonts, page content and other streams
        // pass through as they are.
        PdfObject type = prStream.get(PdfName.SUBTYPE);

        if (type != null && type.toString().equals(PdfName.IMAGE.toString())) {

            try {
                PdfImageObject pdfImageObject = new PdfImageObject(prStream);
                image = pdfImageObject.getImageAsBytes();
            } catch (IOException e) {
                // An image iText cannot read is left as it is.
                e.printStackTrace();
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Gives the decoder a 16 KB scratch buffer.
            options.inTempStorage = new byte[16 * 1024];

            // Returns null for an image Android cannot decode.
            bmp = BitmapFactory.decodeByteArray(image, 0, image.length, options);

            if (bmp != null) {
                compressedWidth = bmp.getWidth();
                compressedHeight = bmp.getHeight();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Pixel size is unchanged, so the width and height written below are those of the
                // decoded image.
                bmp.compress(Bitmap.CompressFormat.JPEG, CompressPdfValue, baos);

                // This flate-compressed copy is replaced below; only the data and dictionary set
                // after clear() remain.
                prStream.setData(baos.toByteArray(), false, PRStream.BEST_COMPRESSION);
                prStream.put(PdfName.FILTER, PdfName.DCTDECODE);

                try {
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // the JPEG bytes.
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // clear() empties the stream's dictionary, so the image keys are put back; any
                // other original key, such as a mask or decode array, is not kept.
                prStream.clear();
                // Stored without flate because JPEG data is already compressed; /DCTDecode tells
                // readers to decode it as JPEG.
                prStream.setData(baos.toByteArray(), false, PRStream.NO_COMPRESSION);
                prStream.put(PdfName.TYPE, PdfName.XOBJECT);
                prStream.put(PdfName.SUBTYPE, PdfName.IMAGE);
                prStream.put(PdfName.FILTER, PdfName.DCTDECODE);
                prStream.put(PdfName.WIDTH, new PdfNumber(compressedWidth));
                prStream.put(PdfName.HEIGHT, new PdfNumber(compressedHeight));
                // 8-bit RGB matches the JPEG that Bitmap.compress produces.
                prStream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                prStream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);

                // Frees the bitmap's pixel memory now rather than waiting for garbage collection.
                bmp.recycle();
            }
        }
    }

    private void updateProgressPercent(int progress, int max) {
        // The cast applies to the float product, then integer division by max truncates: progress
        // 50 of 200 gives 5000 / 200 = 25.
        int percent = (int) (progress * 100.0f) / max;
        progressDialog.setMessage("Compressing PDF " + percent + "%");
    }
}
