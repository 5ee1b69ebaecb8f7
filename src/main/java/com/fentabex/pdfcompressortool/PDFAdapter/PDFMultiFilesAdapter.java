/*
 * Shows PDFs as cards that are selected or deselected by tapping, and keeps the selection in two
 * static lists from PDFUtility. selectemodelList holds the chosen files, and its size is reported
 * to NumberSize after every change. numberarray holds them in tap order, and each selected card
 * shows its 1-based place in that list. The constructor empties both lists, so every new adapter
 * starts its count from zero. Each tap toggles the model's flag, updates both lists and rebinds
 * all rows so every shown number is recomputed.
 */
package com.fentabex.pdfcompressortool.PDFAdapter;

import static com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility.ConvertInto;
import static com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility.numberarray;
import static com.fentabex.pdfcompressortool.PDFUtilclass.PDFUtility.selectemodelList;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFListener.NumberSize;
import com.fentabex.pdfcompressortool.PDFListener.Sharefilepath;
import com.fentabex.pdfcompressortool.PDFModel.PDFModel;
import com.fentabex.pdfcompressortool.R;

import java.util.ArrayList;

public class PDFMultiFilesAdapter extends RecyclerView.Adapter<PDFMultiFilesAdapter.ViewHolder> {
    int converter=1;
    Context context;
    int selected=-1;
    NumberSize numberSize;
    Sharefilepath sharefilepath;
    ArrayList<PDFModel> pdfModels=new ArrayList<>();
    public PDFMultiFilesAdapter(Context context, ArrayList<PDFModel> pdfModels,int converter,NumberSize numberSize,Sharefilepath sharefilepath){
        this.context=context;
        this.pdfModels=pdfModels;
        this.converter=converter;
        this.sharefilepath=sharefilepath;
        this.numberSize=numberSize;
        // Clears the shared static lists, which would otherwise keep files selected on an earlier
        // screen.
        if(selectemodelList.size()!=0){
            selectemodelList.clear();
        }
        if(numberarray.size()!=0){
            numberarray.clear();
        }

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fentabex_pdf_item_multi, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.setIsRecyclable(true);
        final PDFModel pDFModel=pdfModels.get(position);

        viewHolder.pdfsize.setText(""+pDFModel.getSize());
        viewHolder.pdfName.setText(pDFModel.getPdfname());
        viewHolder.pdftime.setText(pDFModel.getDate());
           Log.i("PDFMultiFilesAdapter","pdfModel.getSelected()"+pDFModel.getSelected());
        // The look is rebuilt from the model's flag on every bind, because a recycled holder may
        // still show another row's selected state.
        if(pDFModel.getSelected()){
                viewHolder.number.setVisibility(View.VISIBLE);
            // The number is the file's index in numberarray plus one. For example, after tapping A
            // and then B, numberarray is [A, B], so B shows 2.
            viewHolder.number.setText(String.valueOf(numberarray.lastIndexOf(pDFModel.getPdffile())+1));
               viewHolder.shadow.setVisibility(View.GONE);
            viewHolder.pdfName.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.pdfsize.setTextColor(context.getResources().getColor(R.color.white));

        }else {
            viewHolder.number.setVisibility(View.INVISIBLE);
            viewHolder.pdfName.setTextColor(context.getResources().getColor(R.color.pdfnamecl));
            viewHolder.pdfsize.setTextColor(context.getResources().getColor(R.color.pdfnamecl));
            viewHolder.shadow.setVisibility(View.VISIBLE);
        }
        // Selected cards get the first color and unselected cards white; the click handler repeats
        // this choice so the tapped card changes at once.
        viewHolder.bottomlly.setBackgroundColor(Color.parseColor(pDFModel.getSelected()?"#1f6f8b":"#FFFFFF"));

        viewHolder.pdf_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConvertInto=2;
                    pDFModel.setSelected(!pDFModel.getSelected());
                    Log.i("PDFMultiFilesAdapter","setOnClickListener"+pDFModel.getSelected());
                    viewHolder.bottomlly.setBackgroundColor(Color.parseColor(pDFModel.getSelected()?"#1f6f8b":"#FFFFFF"));

                    if(pDFModel.getSelected()){
                        viewHolder.number.setVisibility(View.VISIBLE);
                        viewHolder.shadow.setVisibility(View.GONE);
                        viewHolder.pdfName.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.pdfsize.setTextColor(context.getResources().getColor(R.color.white));
                        // On selection the file is appended to both lists, and NumberSize receives
                        // the new count, for example 2 after a second pick.
                        selectemodelList.add(pDFModel.getPdffile());
                        numberSize.totalfile(selectemodelList.size());
                        numberarray.add(pDFModel.getPdffile());
                        viewHolder.number.setText(String.valueOf(numberarray.lastIndexOf(pDFModel.getPdffile())+1));



                    }else {
                        viewHolder.pdfName.setTextColor(context.getResources().getColor(R.color.pdfnamecl));
                        viewHolder.pdfsize.setTextColor(context.getResources().getColor(R.color.pdfnamecl));
                        viewHolder.shadow.setVisibility(View.VISIBLE);
                        // remove drops the file by equality from both lists. Deselecting A from
                        // [A, B] leaves [B].
                        selectemodelList.remove(pDFModel.getPdffile());
                        numberSize.totalfile(selectemodelList.size());
                        numberarray.remove(pDFModel.getPdffile());
                        viewHolder.number.setVisibility(View.INVISIBLE);

                    }
                    // Rebinding every row renumbers the remaining cards: after A is removed, B's
                    // index becomes 0, so it shows 1.
                    notifyDataSetChanged();
                }catch (Exception t){

                }
            }
        });

        viewHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's name, date, size and absolute path to Sharefilepath without
                // changing the selection.
                sharefilepath.shareItem(pDFModel.getPdfname(),pDFModel.getDate(),pDFModel.getSize(),pDFModel.getPdffile().getAbsolutePath());

            }
        });


    }

    @Override
    public int getItemCount() {
        return pdfModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView pdfName,pdfsize,pdftime,number;
        CardView pdf_ly;
        ImageView icon;
        LinearLayout info,bottomlly;
        CardView checklistly;
        LinearLayout shadow;
        public ViewHolder(View itemView){
            super(itemView);
            pdfName=itemView.findViewById(R.id.pdfname);
            shadow=itemView.findViewById(R.id.shadow);
            icon=itemView.findViewById(R.id.icon);
            pdf_ly=itemView.findViewById(R.id.pdfly);
            info=itemView.findViewById(R.id.info);
            pdfsize=itemView.findViewById(R.id.pdfsize);
            pdftime=itemView.findViewById(R.id.pdftime);
            number=itemView.findViewById(R.id.number);
            bottomlly=itemView.findViewById(R.id.bottomlly);

        }
    }
}
