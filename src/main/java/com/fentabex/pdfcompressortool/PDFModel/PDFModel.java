package com.fentabex.pdfcompressortool.PDFModel;

import java.io.File;

/**
 * One PDF found on storage, as the lists show it; selected marks a pick in the multiple list.
 */
public class PDFModel {
    /**
     * pdffile keeps the File itself; pdfname, date and size are its display text, filled when the
     * file is listed.
     */
    File pdffile;
    String pdfname, date, size;
    /**
     * A model starts unpicked.
     */
    boolean selected = false;

    public File getPdffile() {
        return pdffile;
    }

    public void setPdffile(File pdffile) {
        this.pdffile = pdffile;
    }

    public String getPdfname() {
        return pdfname;
    }

    public void setPdfname(String pdfname) {
        this.pdfname = pdfname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
