// Stand-in for com.github.barteksc:android-pdf-viewer (not served by the registry here):
// callback after the first render of a document, with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
  void onInitiallyRendered(int nbPages);
}
