/*
 * Hooks for a view holder when a touch interaction selects it and when the interaction clears.
 */
package com.fentabex.pdfcompressortool.PDFListener;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
