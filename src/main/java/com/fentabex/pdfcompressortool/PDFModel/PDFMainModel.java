package com.fentabex.pdfcompressortool.PDFModel;

/**
 * One file in the compress queue: the picked file's path, name, size and date, and the path its
 * compressed copy is written to.
 */
public class PDFMainModel {
    /**
     * Size and date are display strings, not numbers; outputPath must be set before the model
     * reaches MultiCompressFileclass, which opens it for writing.
     */
    String selectedFile, fname, size, date, outputPath;

    public String getSelectedFile() {
        return selectedFile;
    }

    public void setSelectedFile(String selectedFile) {
        this.selectedFile = selectedFile;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
