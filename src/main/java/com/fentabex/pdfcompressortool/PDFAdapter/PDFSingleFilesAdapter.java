/*
 * Shows a list of PDFModel entries as cards and keeps track of one selected row. Tapping a card
 * sets PDFUtility.ConvertInto to 1 and writes that file's name, date, absolute path and size into
 * PDFUtility's static fields. It then redraws every row so only the tapped one has the selected
 * styling. The info button passes the same details to the four-string Sharefilepath.shareItem.
 * Creating an adapter empties the shared static PDFUtility.selectemodelList.
 */
package com.fentabex.pdfcompressortool.PDFAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.PDFModel.PDFModel;
import com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility;
import com.fentabex.pdfcompressortool.R;

import java.util.ArrayList;

public class PDFSingleFilesAdapter extends RecyclerView.Adapter<PDFSingleFilesAdapter.ViewHolder> {
    int converter = 1;
    ArrayList<PDFModel> pdfModels = new ArrayList<>();
    /**
     * -1 matches no position, because positions start at 0, so every row binds unselected until
     * the first tap.
     */
    int selected = -1;
    Sharefilepath sharefilepath;
    Context context;
    public PDFSingleFilesAdapter(Context context, ArrayList<PDFModel> pdfModels, int converter, Sharefilepath sharefilepath) {
        this.context = context;
        this.pdfModels = pdfModels;
        this.converter = converter;
        this.sharefilepath = sharefilepath;
        // The list is static and shared, so entries left by an earlier adapter or screen would
        // otherwise carry over into this one.
        if (PDFUtility.selectemodelList.size()!=0){
            PDFUtility.selectemodelList.clear();
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fentabex_pdf_item_my, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PDFModel pDFModel = pdfModels.get(position);
        // String concatenation turns a null size into the text "null" instead of throwing.
        holder.pdfsize.setText("" + pDFModel.getSize());
        holder.pdfName.setText(pDFModel.getPdfname());
        holder.pdftime.setText(pDFModel.getDate());

        // Both branches set the same properties because holders are reused. A holder that last
        // showed the selected row must be reset. Example: with selected = 2, row 2 hides shadow,
        // shows Selectedcard, and gets white text on #1f6f8b. Every other row gets the reverse.
        // pdftime keeps its colour in both cases.
        if (selected == position) {


            holder.shadow.setVisibility(View.GONE);
            holder.Selectedcard.setVisibility(View.VISIBLE);
            holder.pdfName.setTextColor(context.getResources().getColor(R.color.white));
            holder.pdfsize.setTextColor(context.getResources().getColor(R.color.white));
            holder.bottomlly.setBackgroundColor(Color.parseColor("#1f6f8b"));
        } else {
            holder.shadow.setVisibility(View.VISIBLE);
            holder.Selectedcard.setVisibility(View.GONE);
            holder.pdfName.setTextColor(context.getResources().getColor(R.color.pdfnamecl));
            holder.pdfsize.setTextColor(context.getResources().getColor(R.color.pdfnamecl));
            holder.bottomlly.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The listener captures the position it had at bind time. notifyDataSetChanged below
        // rebinds the rows, which replaces each listener with a fresh position.
        holder.pdf_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static writes are how the chosen file reaches code outside this adapter.
                PDFUtility.ConvertInto = 1;
                selected = position;
                PDFUtility.pdfName = pDFModel.getPdfname();
                PDFUtility.pdfDate = pDFModel.getDate();
                PDFUtility.pdfPath = pDFModel.getPdffile().getAbsolutePath();
                PDFUtility.pdfSize = pDFModel.getSize();
                // A full redraw is needed so the row that was selected before also rebinds and
                // loses its highlight.
                notifyDataSetChanged();
            }
        });

        holder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the overload without a DeleteCliclListner, so no delete listener is passed
                // along from here.
                sharefilepath.shareItem(pDFModel.getPdfname(), pDFModel.getDate(), pDFModel.getSize(), pDFModel.getPdffile().getAbsolutePath());

            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView pdfName;
        TextView pdfsize;
        TextView pdftime;
        ImageView icon;
        CheckBox checkBox;
        CardView checklistly, pdf_ly;
        LinearLayout info;
        LinearLayout bottomlly, shadow,Selectedcard;


        /**
         * Looks up the row's views once per holder, so binding does not search the view tree
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfName = itemView.findViewById(R.id.pdfname);
            icon = itemView.findViewById(R.id.icon);
            pdf_ly = itemView.findViewById(R.id.pdfly);
            info = itemView.findViewById(R.id.info);
            shadow = itemView.findViewById(R.id.shadow);
            Selectedcard = itemView.findViewById(R.id.selectedcard);
            bottomlly = itemView.findViewById(R.id.bottomlly);
            pdfsize = itemView.findViewById(R.id.pdfsize);
            pdftime = itemView.findViewById(R.id.pdftime);


        }


    }
}
