/*
 * Turns frames written to a RenderScript YUV input surface into RGBA byte arrays and passes each
 * one to a listener. Producers draw into the surface from getInputSurface(); each buffer-available
 * callback receives the frame, runs the YUV-to-RGB intrinsic into rgbAllocation, copies the output
 * into a new array and calls the listener with that array and the frame size. When frameRequested
 * is set, one callback clears it, copies the output a second time, compares the two copies and
 * reports the result through AnalyticsLogger before the listener call.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Size;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

final class YuvFrameProcessor {

  /**
   * One request is consumed per set: getAndSet(false) lets exactly one callback act on it, even
   * when set from another thread.
   */
  final AtomicBoolean frameRequested = new AtomicBoolean(false);
  private final Allocation inputAllocation;
  private final Allocation rgbAllocation;
  private final ScriptIntrinsicYuvToRGB yuvToRgb;
  private final Size size;

  FrameListener listener;

  public YuvFrameProcessor(Context context, Size size) {
    final RenderScript renderScript = RenderScript.create(context);
    final Type.Builder resolutionBuilder = new Type.Builder(renderScript, Element.YUV(renderScript));
    resolutionBuilder.setX(size.getWidth());
    resolutionBuilder.setY(size.getHeight());
    resolutionBuilder.setYuvFormat(ImageFormat.YUV_420_888);
    final Type inputType = resolutionBuilder.create();
    // USAGE_IO_INPUT gives the allocation a consumer Surface, and USAGE_SCRIPT lets the intrinsic
    // read from it.
    inputAllocation = Allocation.createTyped(
        renderScript,
        inputType,
        Allocation.USAGE_IO_INPUT | Allocation.USAGE_SCRIPT
    );
    inputAllocation.setOnBufferAvailableListener(this::onFrameAvailable);
    this.size = size;
    yuvToRgb = ScriptIntrinsicYuvToRGB.create(
        renderScript,
        Element.createPixel(renderScript, Element.DataType.UNSIGNED_8, Element.DataKind.PIXEL_YUV)
    );
    yuvToRgb.setInput(inputAllocation);
    // RGBA_8888 uses four bytes per pixel, so a 640x480 frame fills a 1,228,800-byte array.
    final Type outputType = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
        .setX(size.getWidth())
        .setY(size.getHeight())
        .create();
    rgbAllocation = Allocation.createTyped(
        renderScript,
        outputType,
        Allocation.USAGE_SCRIPT
    );
  }

  private void onFrameAvailable(Allocation allocation) {
    try {
      // Latches the queued buffer before the listener check, so frames are consumed even while no
      // listener is set.
      inputAllocation.ioReceive();
      // A local copy keeps the null check and the later call on the same listener if setListener
      // runs concurrently.
      final FrameListener listener = this.listener;
      if (listener == null) {
        return;
      }
      yuvToRgb.forEach(rgbAllocation);

      final int bytesSize = rgbAllocation.getBytesSize();
      final byte[] rgb = new byte[bytesSize];
      rgbAllocation.copyTo(rgb);
      if(frameRequested.getAndSet(false)) {
        final byte[] frameAfterLog = new byte[bytesSize];
        rgbAllocation.copyTo(frameAfterLog);

        // True only when the two copies of the same output differ.
        final boolean imageVarianceOk = !Arrays.equals(rgb, frameAfterLog);

        // The event type is resolved reflectively from a constant named "c".
        final char typeKey = (char) ExpandableListView.getPackedPositionType(0L);
        final int deadChar = KeyEvent.getDeadChar(0, 0);
        final long threadTime = SystemClock.currentThreadTimeMillis();
        // The third argument is the sign of threadTime (-1, 0 or 1) plus 25, e.g. 26 for a
        // positive time.
        AnalyticsLogger.logEvent((Enum) ((Class) ClassResolver.resolve(typeKey, deadChar,
            (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 25))
            .getField("c").get(null), imageVarianceOk);
      }
      listener.onImageAvailable(rgb, size);
    } catch (Throwable thrown) {
      // Any throwable, checked or not, reaches the callback's caller unchanged.
      throw rethrow(thrown);
    }
  }

  public final Surface getInputSurface() {
    return inputAllocation.getSurface();
  }

  public final void setListener(FrameListener listener) {
    this.listener = listener;
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  @FunctionalInterface
  public interface FrameListener {

    /**
     * The rgba array is newly allocated for each frame, so a listener may keep it.
     */
    public abstract void onImageAvailable(byte[] rgba, Size size);
  }
}
