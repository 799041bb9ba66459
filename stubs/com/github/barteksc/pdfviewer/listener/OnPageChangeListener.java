// Stand-in for com.github.barteksc:android-pdf-viewer (not served by the registry here):
// callback when the shown page changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
  void onPageChanged(int page, int pageCount);
}
