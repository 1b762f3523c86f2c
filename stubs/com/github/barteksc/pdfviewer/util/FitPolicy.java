// Stand-in for android-pdf-viewer's FitPolicy (com.github.barteksc.pdfviewer), which is not served
// by a registry: how a page is fitted to the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
