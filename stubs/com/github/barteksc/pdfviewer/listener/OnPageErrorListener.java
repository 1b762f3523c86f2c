// Stand-in for android-pdf-viewer's OnPageErrorListener (com.github.barteksc.pdfviewer), which is
// not served by a registry: told when one page can't be shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
