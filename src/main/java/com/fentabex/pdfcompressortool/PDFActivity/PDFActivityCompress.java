/*
 * Shows a grid of the PDFs picked on an earlier screen and compresses them at a level chosen in a
 * dialog. The input comes from static fields on PDFUtility: if ConvertInto is 1, one file is read
 * from pdfPath, pdfName and pdfSize; otherwise the files in selectemodelList are used. onCreate
 * builds mainModelslist and hands it to the grid adapter, which removes items from that same list.
 * The convert button opens the level dialog, which stores the level in
 * PDFUtility.CompressPdfValue. Pressing compress shows an interstitial ad if one is loaded, then
 * startCompress passes the list to one of two compressor classes.
 */
package com.fentabex.pdfcompressortool.PDFActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fentabex.pdfcompressortool.PDFAdapter.PDFFilesCompressAdapter;
import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.DeleteItem;
import com.fentabex.pdfcompressortool.PDFListener.OnStartDragListener;
import com.fentabex.pdfcompressortool.PDFModel.PDFMainModel;
import com.fentabex.pdfcompressortool.PDFUtilclass.MultiCompressFileclass;
import com.fentabex.pdfcompressortool.PDFUtilclass.PDFCompressFileclass;
import com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility;
import com.fentabex.pdfcompressortool.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PDFActivityCompress extends AppCompatActivity implements OnStartDragListener {

    /**
     * Log tag; the only log call is the date log in MultiplePDF.
     */
    String TAG = "PeroCompressAcitivity";

    private RecyclerView listViewpdf;
    private RadioGroup radioGroup;
    private RadioButton single, separate;
    private ImageView convert, back;
    /**
     * App folder on external storage, named after the app and ending in "/" so compressedPath can
     * append a file name directly. It is set in onCreate before any list is built.
     */
    private String mediaStorageDir;

    /**
     * onStartDrag passes the adapter's drag requests to this helper.
     */
    ItemTouchHelper touchHelper;
    PDFFilesCompressAdapter pdfFilesConverterAdapter;
    /**
     * Holds the compressor last created by startCompress; which of these two is set depends on
     * ConvertInto.
     */
    MultiCompressFileclass multiCompressFileclass;
    PDFCompressFileclass compressFileclass;
    SharedPreferences mSharedPrefs;
    /**
     * Screen size in pixels, filled in onCreate.
     */
    int width, height;
    /**
     * Empty-state message that recyclview shows in place of the grid when the list is empty.
     */
    LinearLayout tvmsg;

    /**
     * Given to the adapter. After a delete by file path it rebuilds the grid from mainModelslist,
     * which also brings back the empty message once the last item is gone.
     */
    DeleteCliclListner dcl = new DeleteCliclListner() {
        @Override
        public void ondeleteclick(String filePath) {
            recyclview();
        }
    };

    /**
     * Scratch values that MultiplePDF overwrites on each loop pass; they are fields, so they keep
     * the last file's values afterwards.
     */
    String selectedFile, fileName, outputPath;
    Long uncompressedFileLength;
    String uncompressedFileSize;
    /**
     * The list the grid displays and the compressors receive. The adapter and the delete callbacks
     * share this same list object rather than a copy.
     */
    ArrayList<PDFMainModel> mainModelslist = new ArrayList<>();
    private InterstitialAd interstitialAd;



    /**
     * Each call creates a new ad and starts an asynchronous load. If the load has not finished
     * when compress is pressed, isLoaded is false and compression starts without an ad.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * findId must run before recyclview, because recyclview uses tvmsg and listViewpdf.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.compress_activity);
        // The screen stays on while this screen is open; onDestroy clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The completion callback is empty, so loading the ad does not wait for initialization.
        MobileAds.initialize(PDFActivityCompress.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadInterstitial();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setStatusBarColor has any
            // visible effect, which is why it is added first and only on API 21 and above.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.tabSelecttext));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // The folder path is built once here. The folder is created if it is missing, so output
        // files have somewhere to go.
        mediaStorageDir = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/";
        File appDirectory = new File(mediaStorageDir);
        if (!appDirectory.exists()) {
            appDirectory.mkdirs();
        }

        findId();
        // When ConvertInto is 1, exactly one model is built, and it has no date. Any other value
        // builds the list from selectemodelList.
        if (PDFUtility.ConvertInto == 1) {
            PDFMainModel mainModel = new PDFMainModel();
            mainModel.setSelectedFile(PDFUtility.pdfPath);
            mainModel.setFname(PDFUtility.pdfName);
            mainModel.setSize(PDFUtility.pdfSize);
            // Named with the current level; startCompress renames it again with the level actually
            // chosen.
            mainModel.setOutputPath(compressedPath(PDFUtility.pdfName));
            mainModelslist.add(mainModel);

        } else {
            MultiplePDF();
        }

        recyclview();
    }

    public void MultiplePDF() {

        // The list is rebuilt entirely from PDFUtility.selectemodelList, so anything already in
        // mainModelslist is dropped here; onCreate calls this only when no single file is picked.
        if (mainModelslist.size() != 0) {
            mainModelslist.clear();
        }
        // One model per File, kept in the same order as selectemodelList.
        for (int i = 0; i < PDFUtility.selectemodelList.size(); i++) {

            PDFMainModel mainModel = new PDFMainModel();
            selectedFile = PDFUtility.selectemodelList.get(i).getAbsolutePath();
            try {
                File file = new File(selectedFile);
                fileName = file.getName();
                // This is the output name. For example, with CompressPdfValue 90 and "a.pdf" it
                // becomes mediaStorageDir + "Compress_90% a.pdf"; startCompress names it again with
                // the level picked in the dialog.
                outputPath = compressedPath(fileName);
                // The pattern gives day/month/year followed by a 12-hour time with an AM/PM
                // marker.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                String formattedDateString = sdf.format(new Date(PDFUtility.selectemodelList.get(i).lastModified()));
                Log.e(TAG, "formattedDateString" + formattedDateString);
                mainModel.setDate(formattedDateString);

                mainModel.setFname(fileName);
                // Length in bytes. formatShortFileSize turns it into a short readable size string
                // for the current locale.
                uncompressedFileLength = PDFUtility.selectemodelList.get(i).length();
                uncompressedFileSize = Formatter.formatShortFileSize(PDFActivityCompress.this, uncompressedFileLength);

                mainModel.setSize(uncompressedFileSize);

            } catch (Exception ignored) {

            }
            mainModel.setOutputPath(outputPath);
            mainModel.setSelectedFile(selectedFile);
            mainModelslist.add(mainModel);
        }
    }

    /**
     * Output path of fileName in the app folder, named with the level currently picked.
     */
    public String compressedPath(String fileName) {
        return mediaStorageDir + "Compress_" + PDFUtility.CompressPdfValue + "% " + fileName;
    }

    /**
     * Names each output with the level it is compressed at, then compresses the single picked
     * file through PDFCompressFileclass or the whole list through MultiCompressFileclass.
     */
    public void startCompress() {
        // The level may have changed in the dialog since the list was built, so each path is
        // recomputed from the stored file name.
        for (PDFMainModel mainModel : mainModelslist) {
            mainModel.setOutputPath(compressedPath(mainModel.getFname()));
        }
        if (PDFUtility.ConvertInto == 1) {
            // The convert button refuses an empty list, so index 0 exists here. The input is
            // PDFUtility.pdfPath, the same value onCreate stored in this model.
            compressFileclass = new PDFCompressFileclass(PDFActivityCompress.this, PDFUtility.pdfPath, mainModelslist.get(0).getOutputPath(), PDFUtility.CompressPdfValue);
        } else {
            multiCompressFileclass = new MultiCompressFileclass(PDFActivityCompress.this, mainModelslist, PDFUtility.CompressPdfValue);
        }
    }

    /**
     * Creates a new layout manager and adapter on every call instead of updating the existing
     * ones.
     */
    public void recyclview() {
        if (mainModelslist.size() == 0) {
            tvmsg.setVisibility(View.VISIBLE);
            listViewpdf.setVisibility(View.GONE);
        } else {
            tvmsg.setVisibility(View.GONE);
            listViewpdf.setVisibility(View.VISIBLE);
            listViewpdf.setLayoutManager(new GridLayoutManager(PDFActivityCompress.this, 2, GridLayoutManager.VERTICAL, false));
            // Removes by index from the shared list and refreshes the current adapter in place,
            // without rebuilding the grid.
            pdfFilesConverterAdapter = new PDFFilesCompressAdapter(this, mainModelslist, dcl, new DeleteItem() {
                @Override
                public void pos(int position) {
                    mainModelslist.remove(position);
                    pdfFilesConverterAdapter.notifyDataSetChanged();
                }
            }, this);
            listViewpdf.setAdapter(pdfFilesConverterAdapter);
        }

    }


    /**
     * Binds the views and wires the back and convert buttons. radioGroup, single and separate are
     * only bound here.
     */
    public void findId() {
        listViewpdf = findViewById(R.id.selectedpdf);
        radioGroup = findViewById(R.id.radioGroup);
        single = findViewById(R.id.single);
        separate = findViewById(R.id.separate);
        convert = findViewById(R.id.convert);
        back = findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvmsg = findViewById(R.id.tv_msg);

        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty list never reaches the dialog, so startCompress always has at least one
                // model.
                if (mainModelslist.size() == 0) {
                    Toast.makeText(PDFActivityCompress.this, "No any PDF files found !", Toast.LENGTH_SHORT).show();
                } else {
                    openCompressDialog();
                }


            }
        });

    }


    /**
     * No level is highlighted when the dialog opens, and if none is tapped the previous
     * CompressPdfValue stays in effect. A tap writes the static value at once, so cancelling does
     * not undo the choice.
     */
    public void openCompressDialog() {
        final Dialog dialog = new Dialog(PDFActivityCompress.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Cleared here, then set to a transparent resource once the content view is in place.
        dialog.getWindow().setBackgroundDrawable(null);

        LayoutInflater mInflater = getLayoutInflater();
        View dialog_view = mInflater.inflate(R.layout.compressbox, null);
        TextView low, high, medium, cancel;
        LinearLayout compress;

        low = dialog_view.findViewById(R.id.low);
        medium = dialog_view.findViewById(R.id.medium);
        high = dialog_view.findViewById(R.id.high);
        cancel = dialog_view.findViewById(R.id.cancel);
        compress = dialog_view.findViewById(R.id.compress);


        low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The levels map to 80, 90 and 100. That same number is passed to
                // the compressor and appears in output names as "Compress_<n>%".
                PDFUtility.CompressPdfValue = 80;
                low.setTextColor(getResources().getColor(R.color.maintxt));
                medium.setTextColor(getResources().getColor(R.color.dbtxt));
                high.setTextColor(getResources().getColor(R.color.dbtxt));
                low.setBackground(getResources().getDrawable(R.drawable.dbrounded_sqare));
                medium.setBackground(getResources().getDrawable(R.drawable.undbrounded_sqare));
                high.setBackground(getResources().getDrawable(R.drawable.undbrounded_sqare));

            }
        });
        medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                low.setTextColor(getResources().getColor(R.color.dbtxt));
                medium.setTextColor(getResources().getColor(R.color.maintxt));
                high.setTextColor(getResources().getColor(R.color.dbtxt));
                PDFUtility.CompressPdfValue = 90;
                medium.setBackground(getResources().getDrawable(R.drawable.dbrounded_sqare));
                low.setBackground(getResources().getDrawable(R.drawable.undbrounded_sqare));
                high.setBackground(getResources().getDrawable(R.drawable.undbrounded_sqare));
            }
        });
        high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                low.setTextColor(getResources().getColor(R.color.dbtxt));
                medium.setTextColor(getResources().getColor(R.color.dbtxt));
                high.setTextColor(getResources().getColor(R.color.maintxt));
                PDFUtility.CompressPdfValue = 100;
                high.setBackground(getResources().getDrawable(R.drawable.dbrounded_sqare));
                low.setBackground(getResources().getDrawable(R.drawable.undbrounded_sqare));
                medium.setBackground(getResources().getDrawable(R.drawable.undbrounded_sqare));
            }
        });

        // Closes only the dialog; any level tapped before this is kept.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        compress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The listener is attached before show() so compression starts only after the ad
                // is closed. If no ad is loaded, the else branch starts it at once. In both cases
                // the dialog is dismissed only after compression has started.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startCompress();
                        dialog.dismiss();
                    }
                });

                // Shows the ad only when a load has completed; compression then waits for
                // onAdClosed.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startCompress();
                    dialog.dismiss();
                }


            }
        });

        dialog.setContentView(dialog_view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


    /**
     * Only calls through to the superclass.
     */
    public void onPause() {
        super.onPause();
    }


    /**
     * Resets ConvertInto so the next opening uses the multi-file list unless the caller sets it to
     * 1 again.
     */
    public void onDestroy() {
        PDFUtility.ConvertInto = 0;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow is routed through onBackPressed so it gets the same reset and
        // navigation as the back key.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Goes back to PDFActivityMain explicitly and finishes this activity so it is not left on the
     * back stack. ConvertInto is reset here too, as onDestroy also does.
     */
    public void onBackPressed() {
        PDFUtility.ConvertInto = 0;
        Intent intent = new Intent(PDFActivityCompress.this, PDFActivityMain.class);
        startActivity(intent);
        finish();

    }

    /**
     * Called by the adapter when a grid cell starts a drag.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

}
