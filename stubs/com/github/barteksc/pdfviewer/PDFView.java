// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served by the registry here).
// Shows one page of a PDF file at a time through android.graphics.pdf.PdfRenderer; a tap on the
// right half goes to the next page, on the left half to the previous one. Where the platform
// renderer is not available (e.g. on a JVM host) the pages are counted from the file's page
// objects and drawn as blank sheets. Only the members the digital signing scene calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

  private File file;
  private boolean nightMode;
  private boolean swipeHorizontal;
  private OnRenderListener onRenderListener;
  private OnPageChangeListener onPageChangeListener;
  private PdfRenderer renderer;
  private ParcelFileDescriptor descriptor;
  private Bitmap pageBitmap;
  private int pageCount;
  private int currentPage;
  private final Paint paint = new Paint();

  public PDFView(Context context, AttributeSet set) {
    super(context, set);
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  public int getPageCount() {
    return pageCount;
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public void jumpTo(int page) {
    // A page outside 0 to pageCount - 1 is ignored here, with no listener call; the library clamps
    // it to the first or last page instead.
    if (page < 0 || page >= pageCount) {
      return;
    }
    currentPage = page;
    renderPage();
    if (onPageChangeListener != null) {
      onPageChangeListener.onPageChanged(currentPage, pageCount);
    }
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A tap on the right or left half turns one page here; the library moves through its pages by
    // dragging and flinging.
    if (event.getAction() == MotionEvent.ACTION_UP && pageCount > 0) {
      jumpTo(event.getX() > getWidth() / 2f ? currentPage + 1 : currentPage - 1);
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Night mode here only paints the background black and draws the page as rendered; the library
    // also inverts the page colours.
    canvas.drawColor(nightMode ? Color.BLACK : Color.WHITE);
    if (pageBitmap != null) {
      float scale = Math.min(getWidth() / (float) pageBitmap.getWidth(), getHeight() / (float) pageBitmap.getHeight());
      canvas.save();
      canvas.scale(scale, scale);
      canvas.drawBitmap(pageBitmap, 0, 0, paint);
      canvas.restore();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    close();
    super.onDetachedFromWindow();
  }

  private void load() {
    close();
    currentPage = 0;
    pageCount = 0;
    try {
      descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      renderer = new PdfRenderer(descriptor);
      pageCount = renderer.getPageCount();
    } catch (IOException | RuntimeException | LinkageError e) {
      close();
      pageCount = countPages(file);
    }
    renderPage();
    if (onRenderListener != null) {
      onRenderListener.onInitiallyRendered(pageCount);
    }
    if (onPageChangeListener != null && pageCount > 0) {
      onPageChangeListener.onPageChanged(currentPage, pageCount);
    }
    invalidate();
  }

  private void renderPage() {
    if (renderer == null || pageCount == 0) {
      return;
    }
    try (PdfRenderer.Page page = renderer.openPage(currentPage)) {
      pageBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
      pageBitmap.eraseColor(Color.WHITE);
      page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    } catch (RuntimeException | LinkageError e) {
      pageBitmap = null;
    }
  }

  private void close() {
    try {
      if (renderer != null) {
        renderer.close();
      }
      if (descriptor != null) {
        descriptor.close();
      }
    } catch (IOException | RuntimeException e) {
      // nothing left to release
    }
    renderer = null;
    descriptor = null;
  }

  static int countPages(File file) {
    try {
      String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
      Matcher m = PAGE.matcher(text);
      int n = 0;
      while (m.find()) {
        n++;
      }
      return n;
    } catch (IOException e) {
      return 0;
    }
  }

  public class Configurator {
    private final File file;
    private boolean nightMode;
    private boolean swipeHorizontal;
    private OnRenderListener onRenderListener;
    private OnPageChangeListener onPageChangeListener;

    Configurator(File file) {
      this.file = file;
    }

    /**
     * The annotation, page snap, fling and spacing settings are dropped here, as each of these
     * methods ignores its argument; the library applies them to how pages are drawn and scrolled.
     */
    public Configurator enableAnnotationRendering(boolean annotationRendering) {
      return this;
    }

    /**
     * Only stored here: no drawing or touch code in this stub reads swipeHorizontal, while the
     * library lays the pages out side by side when it is set.
     */
    public Configurator swipeHorizontal(boolean swipeHorizontal) {
      this.swipeHorizontal = swipeHorizontal;
      return this;
    }

    public Configurator nightMode(boolean nightMode) {
      this.nightMode = nightMode;
      return this;
    }

    public Configurator pageSnap(boolean pageSnap) {
      return this;
    }

    public Configurator pageFling(boolean pageFling) {
      return this;
    }

    public Configurator autoSpacing(boolean autoSpacing) {
      return this;
    }

    public Configurator onRender(OnRenderListener onRenderListener) {
      this.onRenderListener = onRenderListener;
      return this;
    }

    public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
      this.onPageChangeListener = onPageChangeListener;
      return this;
    }

    public void load() {
      PDFView.this.file = file;
      PDFView.this.nightMode = nightMode;
      PDFView.this.swipeHorizontal = swipeHorizontal;
      PDFView.this.onRenderListener = onRenderListener;
      PDFView.this.onPageChangeListener = onPageChangeListener;
      PDFView.this.load();
    }
  }
}
