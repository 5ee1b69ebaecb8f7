/*
 * Lists the PDFMainModel files chosen for compression, one card per file showing its name and
 * size. The delete button first reports the row's position to DeleteItem and then notifies
 * DeleteCliclListner, so the position is available before the click is signalled. Each ViewHolder
 * implements ItemTouchHelperViewHolder to change the card's background while a row is selected and
 * to restore it afterwards.
 */
package com.fentabex.pdfcompressortool.PDFAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentabex.pdfcompressortool.PDFListener.DeleteCliclListner;
import com.fentabex.pdfcompressortool.PDFListener.DeleteItem;
import com.fentabex.pdfcompressortool.PDFListener.ItemTouchHelperViewHolder;
import com.fentabex.pdfcompressortool.PDFListener.OnStartDragListener;
import com.fentabex.pdfcompressortool.PDFModel.PDFMainModel;
import com.fentabex.pdfcompressortool.R;

import java.util.ArrayList;

public class PDFFilesCompressAdapter extends RecyclerView.Adapter<PDFFilesCompressAdapter.ViewHolder> {
    Context context;
    View rowView;
    ArrayList<PDFMainModel> mainModelslist = new ArrayList<>();
    private OnStartDragListener mDragStartListener;
    DeleteItem deleteItem;
    DeleteCliclListner deleteCliclListner;

    /**
     * The caller's list is stored by reference, so rows reflect changes the caller makes to that
     * list once the adapter is notified.
     */
    public PDFFilesCompressAdapter(Context context, ArrayList<PDFMainModel> mainModelslist, DeleteCliclListner deleteCliclListner, DeleteItem deleteItem, OnStartDragListener dragListener) {
        this.context = context;
        this.mainModelslist = mainModelslist;
        this.deleteItem = deleteItem;
        this.mDragStartListener=dragListener;
        this.deleteCliclListner=deleteCliclListner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_convert_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PDFMainModel mainModel=mainModelslist.get(position);
        holder.fName.setText(mainModel.getFname());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the one captured at bind time. It is passed to DeleteItem before
                // ondeleteclick fires.
                deleteItem.pos(position);
                deleteCliclListner.ondeleteclick("noooo");
            }
        });
        holder.pdfsize.setText(mainModel.getSize());



    }
    @Override
    public int getItemCount() {
        return mainModelslist.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView fName;
        LinearLayout delete;
        CardView linearLayout;
        TextView pdftime,pdfsize;
        ImageView icon;
        public ViewHolder(View itemView) {
            super(itemView);

            fName = itemView.findViewById(R.id.fname);
            linearLayout = itemView.findViewById(R.id.Mainly);
            icon = itemView.findViewById(R.id.icon);
            delete = itemView.findViewById(R.id.delete);
            pdfsize = itemView.findViewById(R.id.pdfsize);
        }

        @Override
        public void onItemSelected() {
            linearLayout.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.myfileUnselecteditem));
        }


    }

}
