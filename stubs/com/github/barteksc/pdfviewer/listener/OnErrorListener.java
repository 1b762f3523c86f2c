// Stand-in for android-pdf-viewer's OnErrorListener (com.github.barteksc.pdfviewer), which is not
// served by a registry: told when a document can't be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
