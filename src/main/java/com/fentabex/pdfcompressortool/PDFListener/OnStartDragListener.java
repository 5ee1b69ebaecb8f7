/*
 * Callback asking the listener to start dragging the given RecyclerView view holder.
 */
package com.fentabex.pdfcompressortool.PDFListener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
