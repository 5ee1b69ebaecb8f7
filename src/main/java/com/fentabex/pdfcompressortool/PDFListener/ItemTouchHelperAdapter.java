/*
 * Contract for moving a list item between two positions or dismissing the item at one position.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
