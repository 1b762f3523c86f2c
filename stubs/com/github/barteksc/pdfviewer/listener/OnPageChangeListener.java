// Stand-in for android-pdf-viewer's OnPageChangeListener (com.github.barteksc.pdfviewer), which is
// not served by a registry: told the zero-based page shown and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
