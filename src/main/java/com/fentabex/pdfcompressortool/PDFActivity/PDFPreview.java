/*
 * Shows one PDF whose path is taken from the static output field and whose back navigation depends
 * on the static value field; both are written to the saved state and read back in onCreate.
 * onCreate builds the screen, then uses a PdfReader to decide how to open the file. A file that
 * opens and is not encrypted is loaded straight into the PDFView through a FileProvider URI. An
 * encrypted or unreadable file instead opens a password dialog that cannot be cancelled: saving
 * reloads the file with the typed password, and cancelling returns to PDFActivityMain.
 */
package com.fentabex.pdfcompressortool.PDFActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.itextpdf.text.pdf.PdfReader;
import com.fentabex.pdfcompressortool.InternetConnection;
import com.fentabex.pdfcompressortool.PDFGoogleAds;
import com.fentabex.pdfcompressortool.R;

import java.io.File;

public class PDFPreview extends AppCompatActivity {

    ImageView back;
    PDFView pdfView;
    /**
     * Path of the file to show; it is static and must be set before this activity starts, because
     * onCreate reads it straight away and never takes it from the intent. A preview that Android
     * recreates takes it back from its saved state.
     */
    public static String output;
    /**
     * Set inside onCreate's try block; the password dialog uses only its name, as the title.
     */
    File file;
    boolean isEcrypted=false;
    /**
     * Picks where back goes: true returns to FentabexPDFFilesListing, false to PDFCreationActivity.
     * It is static, so it keeps whatever value the last caller set.
     */
    public static boolean value;

    public PDFPreview() {
    }

    /**
     * The banner is requested only when InternetConnection.checkConnection reports a connection;
     * otherwise banner_container is left as the layout defines it. It looks the container up, so
     * it must run after setContentView.
     */
    public void loadBannerAds() {
        if(InternetConnection.checkConnection(this)) {
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            PDFGoogleAds.getInstance().Banner(bannerContainer, this);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("output", output);
        outState.putBoolean("value", value);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the statics are empty again when the process was restarted
        if (savedInstanceState != null) {
            output = savedInstanceState.getString("output");
            value = savedInstanceState.getBoolean("value");
        }
        if (output == null) {
            // no file to show
            finish();
            return;
        }

        // The layout must be set before loadBannerAds and the findViewById calls below, which all
        // look up views in it.
        setContentView(R.layout.pdf_activity_pdfview);
        loadBannerAds();
        pdfView = findViewById(R.id.pdfView);
        back = findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sent through onBackPressed so the button follows the same value-based routing as
                // the system back key.
                PDFPreview.this.onBackPressed();
            }
        });
        // setStatusBarColor exists only from API 21, and the window paints that color only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(this.getResources().getColor(R.color.tabSelecttext));
        }

        try{
            // Created before PdfReader so that the catch block can still call file.getName().
            file = new File(output);

            // PdfReader parses the file here only to learn isEncrypted. If the constructor throws,
            // control jumps to the outer catch.
            PdfReader pdfReader=new PdfReader(output);

            Log.i("Preview","pdfReader.isEncrypted()"+pdfReader.isEncrypted());
          if(pdfReader.isEncrypted()){

              confirmPassword(output, file.getName());

          }else {
              try {
                  Log.i("Preview","output"+output);
                  // The authority has to match the FileProvider declared with the package name
                  // plus ".files", otherwise getUriForFile throws and the catch shows why.
                  Uri pdfUri = FileProvider.getUriForFile(this, getPackageName() + ".files", new File(output));
                  Log.i("Preview","pdfUri"+pdfUri);
                  // Loads with no password. Load errors only show a toast, and the activity stays
                  // open.
                  pdfView.fromUri(pdfUri).swipeHorizontal(false)
                          .password(null)
                          .onError(new OnErrorListener() {
                              @Override
                              public void onError(Throwable t) {
                                  Toast.makeText(PDFPreview.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                              }
                          })
                          .load();
              }catch (Exception t){
                  Toast.makeText(this,t.getMessage(),Toast.LENGTH_SHORT).show();
              }

          }
        }catch (Exception t){
            // an unreadable file is treated as password protected
            Log.i("Preview","Exception"+t.getMessage());
            confirmPassword(output, file.getName());

        }



    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must choose save or
     * cancel. The transparent window background lets the shape defined in enter_password show.
     */
    private void confirmPassword(String path, String fname){
        Dialog filePasswordDialog = new FilePasswordDialog_Ring(this, this.getResources(),path, fname);
        filePasswordDialog.setCancelable(false);
        filePasswordDialog.setCanceledOnTouchOutside(false);
        filePasswordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filePasswordDialog.show();
    }
    /**
     * An inner class so that its listeners can reach the activity's pdfView and finish the
     * activity.
     */
    public class FilePasswordDialog_Ring extends Dialog {
        EditText edit_filename;
        String orginal_path;
        public FilePasswordDialog_Ring(Context context, Resources resources, String orginal_path, String file_name) {
            super(context);
            this.orginal_path=orginal_path;
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.enter_password);
            TextView textTitle = findViewById(R.id.txt_display_title);
            textTitle.setText(file_name);
            edit_filename = findViewById(R.id.filename);
            edit_filename.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // a tap on the right-hand drawable clears the field
                        if(!(event.getRawX() < (edit_filename.getRight() - edit_filename.getCompoundDrawables()[2].getBounds().width()))) {
                            edit_filename.getText().clear();
                            return true;
                        }
                    }
                    return false;
                }
            });
            // Selecting all of the text on focus means new typing replaces any earlier password
            // attempt instead of appending to it.
            edit_filename.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                public void onFocusChange(View v, boolean hasFocus){
                    if (hasFocus) {
                        ((EditText) v).setSelectAllOnFocus(true);
                    }
                    ((EditText) v).selectAll();
                }
            });
            Button button = findViewById(R.id.save);
            button.setOnClickListener(saveListener);
            button = findViewById(R.id.cancel);
            button.setOnClickListener(cancelListener);
        }
        /**
         * Cancel leaves the preview entirely: it opens PDFActivityMain and finishes this activity
         * instead of returning to an empty viewer.
         */
        private View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(PDFPreview.this, PDFActivityMain.class));
                PDFPreview.this.finish();
                FilePasswordDialog_Ring.this.dismiss();

            }
        };
        /**
         * Rebuilds the URI from orginal_path and loads it with the typed password. A whole-file
         * error shows a toast, opens PDFActivityMain and finishes the preview. A single-page error
         * only shows a toast with the page number. The dialog is dismissed in every case,
         * including after an exception in this block.
         */
        private View.OnClickListener saveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri fileUri = FileProvider.getUriForFile(PDFPreview.this,
                            getPackageName() + ".files", new File(FilePasswordDialog_Ring.this.orginal_path));

                    pdfView.fromUri(fileUri).swipeHorizontal(false)
                            .password(edit_filename.getText().toString())
                            .onError(new OnErrorListener() {
                                @Override
                                public void onError(Throwable t) {
                                    Toast.makeText(PDFPreview.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(PDFPreview.this, PDFActivityMain.class));
                                    PDFPreview.this.finish();

                                }
                            })

                            .onPageError(new OnPageErrorListener() {
                                @Override
                                public void onPageError(int page, Throwable t) {

                                    Toast.makeText(PDFPreview.this,t.getMessage()+" "+"Page "+page,Toast.LENGTH_SHORT).show();

                                }
                            })
                            .load();
                }
                catch (Exception e) {
                    Toast.makeText(PDFPreview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
                FilePasswordDialog_Ring.this.dismiss();
            }
        };
    }

    @Override
    public void onBackPressed(){
        if(value){
            startActivity(new Intent(this,FentabexPDFFilesListing.class));
            finish();

        }else {
            startActivity(new Intent(this,PDFCreationActivity.class));
            finish();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home action uses the same routing as back; the super result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
