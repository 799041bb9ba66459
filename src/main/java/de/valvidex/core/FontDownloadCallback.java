/*
 * Saves one downloaded font as an .otf file in the app's files directory and counts the completion
 * in the orchestrator's shared retryCount. A success, a network failure and an error status each
 * add one to the count. Whichever completion makes the count equal the size of the font list calls
 * fetchQesData. Failures while writing are swallowed, so the count still advances and the flow
 * goes on without that font.
 */
package de.valvidex.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import de.valvidex.core.network.NetworkResultListener;
import okhttp3.ResponseBody;

/** Callback for font download request. */
public final class FontDownloadCallback implements NetworkResultListener {
  public final IDnowOrchestrator orchestrator;
  public final String fontName;
  /**
   * Every callback from one resources load shares this font list, and only its size is used, as
   * the number of completions to wait for.
   */
  public final List fonts;

  public FontDownloadCallback(IDnowOrchestrator orchestrator, String fontName, List fonts) {
    this.orchestrator = orchestrator;
    this.fontName = fontName;
    this.fonts = fonts;
  }

  @Override
  public void onSuccess(Object result) {
    ResponseBody body = (ResponseBody) result;
    //Save the font to the app's files directory, failures are ignored
    try {
      File filesDir = IDnowOrchestrator.getAppContext().getFilesDir();
      File file = new File(filesDir,
          "/" + FontDownloadCallback.this.fontName + ".otf");
      // This rejects names whose resolved path leaves filesDir, such as "../x". The IOException is
      // caught by the outer catch, so nothing is written, but the count below still advances.
      if (!isInsideDirectory(filesDir, file)) {
        throw new IOException("Font file outside of files directory");
      }
      OutputStream outputStream = null;
      InputStream inputStream = null;
      try {
        // The copy runs in 4096-byte chunks until read returns -1. FileOutputStream truncates any
        // earlier file of the same name.
        byte[] buffer = new byte[4096];
        inputStream = body.byteStream();
        outputStream = new FileOutputStream(file);
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, read);
        }
        outputStream.flush();
      } finally {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      }
    } catch (Exception e) {
      // Ignore
    }

    // The count advances whether or not the write succeeded.
    FontDownloadCallback.this.orchestrator.retryCount++;

    // Equality rather than >= means fetchQesData runs once, when the last download completes.
    if (this.fonts.size() == this.orchestrator.retryCount) {
    //Continue only after all fonts were handled
    FontDownloadCallback.this.orchestrator.fetchQesData();
    }
  }

  /**
   * Canonical paths resolve ".." and symbolic links before the comparison. The trailing separator
   * stops a sibling directory such as files2 from matching the prefix files.
   */
  private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.startsWith(basePath.endsWith(File.separator)
        ? basePath : basePath + File.separator);
  }

  @Override
  public void onNetworkError() {
    //font download failure is non-critical, SDK can continue running without fonts
    FontDownloadCallback.this.orchestrator.retryCount++;
    if (this.fonts.size() == this.orchestrator.retryCount) {
    FontDownloadCallback.this.orchestrator.fetchQesData();
    }
  }

  @Override
  public void onError(int status) {
    FontDownloadCallback.this.orchestrator.retryCount++;
    if (this.fonts.size() == this.orchestrator.retryCount) {
    FontDownloadCallback.this.orchestrator.fetchQesData();
    }
  }
}
