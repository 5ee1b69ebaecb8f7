/*
 * Stand-in for the PDF viewer widget (a renderer, not rebuilt here): a plain text view that opens
 * the document with iText and shows its page count instead of drawing its pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.InputStream;

public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private String password;
        private OnErrorListener onErrorListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Pages are never drawn, so no page error is ever reported. */
        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            return this;
        }

        /** Opens the document with the password; a failure goes to the error listener. */
        public void load() {
            // Runs at once on the calling thread, unlike the library, which decodes in the
            // background and reports errors later.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                PdfReader reader = new PdfReader(in, password == null ? null : password.getBytes());
                setText(reader.getNumberOfPages() + " pages");
                reader.close();
            } catch (Exception e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
