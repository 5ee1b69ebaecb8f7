/*
 * Bottom sheet that offers share, rename, open and delete for one PDF. The file's details arrive
 * through shareItem, which stores them in static fields. setupDialog later copies those fields
 * into the header, so shareItem must run before the sheet is shown. Each action row goes to
 * onClick. Share opens an ACTION_SEND chooser, rename opens the inner FileRenameDialog_Ring, open
 * offers PDFPreview or an external viewer, and delete asks for confirmation first. After a delete
 * or a successful rename, the DeleteCliclListner stored by the five-argument shareItem receives
 * "delete".
 */
package com.fentabex.pdfcompressortool.PDFTablayout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentabex.pdfcompressortool.PDFActivity.PDFPreview;
import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.R;

import java.io.File;
import java.io.IOException;

public class BottomOptionLayout extends BottomSheetDialogFragment implements Sharefilepath, View.OnClickListener {
    LinearLayout optionly;
    CustomInterface callback;
    String TAG = "BottomOptionLayout";
    /**
     * Set in setupDialog to the external storage root plus the app name and "/". Delete and rename
     * resolve bare file names against it. For example, "a.pdf" becomes mHomePath + "a.pdf".
     */
    String mHomePath;


    AlertDialog.Builder builder;
    SharedPreferences mSharedPrefs;
    AlertDialog alertDialog = null;


    RelativeLayout sharelay, renamlay, opnelay, deletelay;
    /**
     * These fields are static, so every instance shares them. Whichever shareItem call ran last
     * decides what any sheet shows and acts on.
     */
    public static String fName, fDate, fSize, fpath;
    public static int Pos;
    /**
     * Only the five-argument shareItem sets this. The delete confirmation and the rename save both
     * call it, so they rely on that overload having run.
     */
    private DeleteCliclListner dcl;
    TextView fnametv, fsizetv, fdatetv, fpathtv;

    /**
     * A fragment needs a public no-argument constructor so the system can re-create it. That path
     * leaves callback null.
     */
    public BottomOptionLayout() {
    }

    public BottomOptionLayout(CustomInterface callback) {
        this.callback = callback;
    }

    /**
     * Dismisses the fragment once the sheet is swiped to the hidden state.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_bottom_option, null);
        dialog.setContentView(view);
        // Computed here, so deleteFromExternalStorage and the rename save work correctly only
        // after setupDialog has run.
        mHomePath = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name) + "/";
        sharelay = view.findViewById(R.id.share);
        renamlay = view.findViewById(R.id.rename);
        opnelay = view.findViewById(R.id.open);
        deletelay = view.findViewById(R.id.delete);

        fnametv = view.findViewById(R.id.selfile_name);
        fsizetv = view.findViewById(R.id.fsize);
        fdatetv = view.findViewById(R.id.fdate);
        fpathtv = view.findViewById(R.id.fpath);

        // Shows whatever the static fields held when the sheet was set up; later shareItem calls
        // do not update these views.
        fnametv.setText(fName);
        fdatetv.setText(fDate);
        fsizetv.setText(fSize);
        fpathtv.setText(fpath);

        ImageView imageView = view.findViewById(R.id.closeSheet);
        imageView.setOnClickListener(view1 -> dismiss());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen size is read only so it can be logged.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;

        Log.i(TAG, " height " + height);
        Log.i(TAG, " width " + width);

        // After setContentView the inflated view's parent is the sheet container. The cast assumes
        // that container is a CoordinatorLayout child, as in the material bottom sheet dialog.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // The hide callback is attached only when the container's behavior really is a
        // BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));


        // All four rows share this fragment's onClick, which dispatches on the view id.
        sharelay.setOnClickListener(this);
        renamlay.setOnClickListener(this);
        opnelay.setOnClickListener(this);
        deletelay.setOnClickListener(this);

    }

    /**
     * The dialog is built on the activity, so it stays open after onClick dismisses the sheet.
     * Confirming deletes the named file under mHomePath and then notifies dcl. Cancelling only
     * closes the dialog.
     */
    private void AskDelete(String filename) {
        new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to delete this file ?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFromExternalStorage(filename);
                        dcl.ondeleteclick("delete");
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Resolves only the bare name against mHomePath, not the stored full path. A file with the
     * same name in another folder is untouched. The boolean from delete() is ignored, and
     * exceptions are only logged.
     */
    public void deleteFromExternalStorage(String mFileName) {

        try {
            File file = new File(mHomePath, mFileName);
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            Log.e("App", "Exception while deleting file " + e.getMessage());
        }
    }

    @Override
    public void shareItem(DeleteCliclListner dcl,String name, String date, String size, String path) {
        // These assignments go through this but write the shared static fields.
        this.fpath = path;
        this.fName = name;
        this.fDate = date;
        this.fSize = size;
        this.dcl = dcl;

        Log.e(TAG, "name " + name);
        Log.e(TAG, "date " + date);
        Log.e(TAG, "size " + size);
        Log.e(TAG, "path " + path);
    }
    @Override
    public void shareItem(String name, String date, String size, String path) {
        // Leaves dcl as it was, so an earlier five-argument call still controls what delete and
        // rename notify.
        this.fpath = path;
        this.fName = name;
        this.fDate = date;
        this.fSize = size;

        Log.e(TAG, "name " + name);
        Log.e(TAG, "date " + date);
        Log.e(TAG, "size " + size);
        Log.e(TAG, "path " + path);
    }

    /**
     * Holds the URI most recently built by sharepdf.
     */
    Uri pdfUri;


    private void confirmRename(String name, String filepath) {
        // The title inside the dialog uses the static fName, while the edit box uses the name
        // argument; onClick passes the same value for both.
        FileRenameDialog_Ring fileRenameDialog = new FileRenameDialog_Ring(getActivity(), getActivity().getResources(), name, filepath);
        fileRenameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        fileRenameDialog.show();
    }

    public void sharepdf(String path) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".files", new File(path));
        } else {
            pdfUri = Uri.fromFile(new File(path));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        // Lets the receiving app read the content URI without holding storage permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share"));


    }


    /**
     * An inner, non-static class, so it can reach mHomePath, fName and dcl of the enclosing sheet.
     */
    public class FileRenameDialog_Ring extends Dialog {
        String orginal_path;

        public FileRenameDialog_Ring(Context context, Resources resources, String fname, String oldpath) {
            super(context);
            orginal_path = oldpath;

            // must be requested before setContentView
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.file_rename);
            TextView textView = findViewById(R.id.txt_display_title);
            textView.setText(fName);
            edit_filename = findViewById(R.id.filename);

            // Cuts the name at the last dot, so "scan.v2.pdf" becomes "scan.v2". With no dot,
            // lastIndexOf returns -1 and substring throws. The exception leaves the constructor
            // and is logged by the rename branch of onClick.
            edit_filename.setText(fname.substring(0, fname.lastIndexOf(".")));


            // Tapping the right-hand drawable clears the entered name
            edit_filename.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right drawable. A release within that drawable's width of the right edge
                    // clears the text, and returning true consumes the event.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (edit_filename.getRight() - edit_filename.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            edit_filename.getText().clear();
                            return true;
                        }
                    }
                    return false;
                }
            });

            edit_filename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            Button button = findViewById(R.id.save);
            button.setOnClickListener(this.saveListener);
            button = findViewById(R.id.cancel);
            button.setOnClickListener(this.cancelListener);
        }

        /**
         * The target is always mHomePath plus the entered text plus ".pdf"; "notes" becomes
         * mHomePath/notes.pdf. An existing target shows a toast and throws into the catch, which
         * skips both the rename and the media scan. On success dcl is notified. The dialog closes
         * on every path because dismiss follows the try/catch.
         */
        private View.OnClickListener saveListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    File from = new File(orginal_path);

                    File to = new File(mHomePath, edit_filename.getText().toString() + ".pdf");

                    if (to.exists()) {
                        Toast.makeText(getContext(), "File already exists!", Toast.LENGTH_SHORT).show();
                        throw new IOException("File already exists!");
                    }

                    // renameTo can also move the file into mHomePath when the source lies in
                    // another folder.
                    if (from.renameTo(to)) {
                        Toast.makeText(getContext(), "File renamed successfully!", Toast.LENGTH_SHORT).show();
                        dcl.ondeleteclick("delete");
                        System.out.println("File renamed successfully!");
                    } else {
                        Toast.makeText(getContext(), "Couldn't rename file!", Toast.LENGTH_SHORT).show();
                        System.out.println("Couldn't rename file!");
                    }
                    // Asks the media scanner to index the target path. This runs after both a
                    // successful and a failed rename.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{to.getAbsolutePath()}, new String[]{"application/pdf"}, null);
                } catch (Exception e) {

                }
                FileRenameDialog_Ring.this.dismiss();
            }
        };
        EditText edit_filename;
        /**
         * Closes without touching the file or notifying dcl.
         */
        private View.OnClickListener cancelListener = new View.OnClickListener() {
            public void onClick(View v) {
                FileRenameDialog_Ring.this.dismiss();
            }
        };
    }

    /**
     * Share, rename and delete dismiss the sheet only if their action did not throw, because
     * dismiss follows the action inside the try. Open leaves the sheet up; Viewerdb's choices
     * dismiss it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share) {
            try {
                sharepdf(fpath);
                dismiss();
            } catch (Exception e) {
                Log.e(TAG, "Exception" + e.getMessage());
            }
        } else if (id == R.id.rename) {
            try {
                confirmRename(fName, fpath);
                dismiss();
            } catch (Exception e) {
                Log.e(TAG, "Exception" + e.getMessage());
            }
        } else if (id == R.id.open) {
            try {
                Viewerdb(fpath);
            } catch (Exception e) {
                Log.e(TAG, "Exception" + e.getMessage());
            }
        } else if (id == R.id.delete) {
            try {
                AskDelete(fName);
                dismiss();
            } catch (Exception e) {
                Log.e(TAG, "Exception" + e.getMessage());
            }
        }

    }

    /**
     * The chooser dialog cannot be cancelled by back or an outside tap, so the user must pick one
     * of the two rows. Each choice dismisses both the sheet and the dialog.
     */
    public void Viewerdb(String path) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(null);

        View view = getActivity().getLayoutInflater().inflate(R.layout.nitecpdfviewerdb, null);
        RelativeLayout subview = view.findViewById(R.id.default_id);
        RelativeLayout appview = view.findViewById(R.id.custom_id);

        appview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PDFPreview.class);
                // The path reaches PDFPreview through its static fields, not intent extras, so
                // they are set before startActivity.
                PDFPreview.value = false;
                PDFPreview.output = path;
                startActivity(intent);
                dismiss();
                dialog.dismiss();
            }
        });
        subview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultViewer(path);
                dismiss();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


    /**
     * setFlags replaces all flags, so it must come before addFlags. In the reverse order the read
     * grant would be erased. Any exception, including having no viewer app, ends in the same
     * toast.
     */
    public void defaultViewer(String filepath) {

        try {
            Log.i("defaultViewer", "filepath" + filepath);

            // A content URI with a read grant, since a file URI throws from Android N.
            Uri myUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".files", new File(filepath));
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(myUri, "application/pdf");
            objIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(objIntent, "Open File"));
        } catch (Exception e) {
            Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
        }
    }
}
