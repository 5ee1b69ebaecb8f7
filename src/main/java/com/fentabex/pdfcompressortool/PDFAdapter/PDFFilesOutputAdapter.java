/*
 * Lists finished PDFs as rows showing name, size and date, backed by a list of PDFModel objects. A
 * tap on the row passes the file's absolute path to Openfilelistner. A tap on the moreItem view
 * passes the row's details and path to Sharefilepath, together with the DeleteCliclListner this
 * adapter was given. The adapter itself only binds rows and forwards these clicks.
 */
package com.fentabex.pdfcompressortool.PDFAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.Openfilelistner;
import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.PDFModel.PDFModel;
import com.fentabex.pdfcompressortool.R;

import java.util.ArrayList;

public class PDFFilesOutputAdapter extends RecyclerView.Adapter<PDFFilesOutputAdapter.ViewHolder>{
    Context context;
    ArrayList<PDFModel> pdfModels=new ArrayList<>();
    DeleteCliclListner dcl;
    Sharefilepath sharefilepath;
    Openfilelistner openfilelistner;
    /**
     * The list is kept by reference rather than copied, so the caller must notify the adapter
     * after changing it.
     */
    public PDFFilesOutputAdapter(Context context, ArrayList<PDFModel> pdfModels, Openfilelistner openfilelistner, DeleteCliclListner deleteCliclListner, Sharefilepath sharefilepath){
        this.context=context;
        this.pdfModels=pdfModels;
        this.sharefilepath=sharefilepath;
        this.dcl=deleteCliclListner;
        this.openfilelistner=openfilelistner;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fentabex_pdf_item_out, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PDFModel pDFModel=pdfModels.get(position);
        holder.pdfName.setText(pDFModel.getPdfname());
        holder.pdfsize.setText(pDFModel.getSize());
        holder.pdftime.setText(pDFModel.getDate());
        holder.moreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete listener is only passed along with the details; this adapter never
                // calls it itself.
                sharefilepath.shareItem(dcl,pDFModel.getPdfname(),pDFModel.getDate(),pDFModel.getSize(),pDFModel.getPdffile().getAbsolutePath());
            }
        });

        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openfilelistner.open(pDFModel.getPdffile().getAbsolutePath());

            }
        });




    }

    @Override
    public int getItemCount() {
        return pdfModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView pdfName,pdfsize,pdftime;
        FrameLayout ly;
        LinearLayout moreItem;
        public ViewHolder(View itemView){
            super(itemView);
            pdfName=itemView.findViewById(R.id.pdfname);
            pdfsize=itemView.findViewById(R.id.pdfsize);
            pdftime=itemView.findViewById(R.id.pdftime);
            moreItem=itemView.findViewById(R.id.moreItem);
            ly=itemView.findViewById(R.id.Ly);
        }
    }
}
