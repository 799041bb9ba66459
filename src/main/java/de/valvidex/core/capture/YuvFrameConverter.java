/*
 * Turns a Bitmap into an NV21 byte frame for the controller. The bitmap is scaled to fit the
 * configured size, its pixels are converted one by one, and the result is wrapped in two Frames
 * passed to onFramesReady. It implements FrameSink so that PreviewTickListener can name it as the
 * receiver of requested frames.
 */
package de.valvidex.core.capture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.jalvolia.sdk.A;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.Frame;
import de.valvidex.core.util.DefaultMarker;
import de.valvidex.core.util.Tagged;

public final class YuvFrameConverter implements FrameSink {
    public final FrameAnalyzer2 host;
    public final DefaultMarker timer;
    public final PreviewFrameRequester requester;
    public final BitmapProcessor encoder;

    /**
     * Cleared by PreviewTickListener when its timer finishes.
     */
    public Tagged countdown;

    public YuvFrameConverter(FrameAnalyzer2 host, PreviewFrameRequester requester) {
        super();
        this.host = host;
        this.timer = new DefaultMarker();
        this.requester = requester;
        this.encoder = IDnowOrchestrator.getInstance().sessionState;
    }

    public final void processBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            CaptureSettings settings = this.host.frameSize;
            int height = settings.height;
            // Nothing happens for a null bitmap or while either target dimension is -1.
            if (height != -1) {
                int width = settings.width;
                if (width != -1) {
                    this.encoder.getClass();
                    Matrix matrix = new Matrix();
                    RectF src = new RectF(0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                    RectF dst = new RectF(0.0F, 0.0F, (float) width, (float) height);
                    // CENTER keeps the aspect ratio inside the target box. Example: 1920x1080 into
                    // 720x720 scales by 0.375 to 720x405.
                    matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    Bitmap centerCrop = new BitmapHolder(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)).bitmap;
                    if (centerCrop != null) {
                        int w = centerCrop.getWidth();
                        int h = centerCrop.getHeight();
                        int numPixels = w * h;
                        int[] pixels = new int[numPixels];
                        centerCrop.getPixels(pixels, 0, w, 0, 0, w, h);
                        // Y takes one byte per pixel, and each 2x2 block shares one V and one U
                        // byte, rounded up for odd sizes. Example: 5x3 gives 15 + 2*3*2 = 27
                        // bytes.
                        int frameSize = numPixels + 2 * ((w + 1) / 2) * ((h + 1) / 2); // YUV420SP size
                        byte[] yuv420sp = new byte[frameSize];
                        int yIndex = 0;
                        int uvIndex = numPixels;
                        int pixelIndex = 0;
                        for (int j = 0; j < h; j++) {
                            for (int i = 0; i < w; i++) {
                                int pixel = pixels[pixelIndex];
                                // Alpha is dropped; only the RGB channels feed the conversion.
                                int r = (pixel & 0xFF0000) >> 16;
                                int g = (pixel & 0xFF00) >> 8;
                                int b = pixel & 0xFF;
                                int yTemp = A.a(b, 25, g * 129 + r * 66, 128) >> 8;
                                int y = yTemp + 16;
                                int uTemp = A.a(b, 112, r * -38 - g * 74, 128) >> 8;
                                int u = uTemp + 128;
                                int vTemp = (r * 112 - g * 94 - b * 18 + 128) >> 8;
                                int v = vTemp + 128;
                                // Each value is clamped to 0..255 before narrowing to a byte.
                                yuv420sp[yIndex++] = (byte) (y < 0 ? 0 : (y > 255 ? 255 : y));

                                // NV21 layout: Y plane, then interleaved VU pairs
                                if (j % 2 == 0 && pixelIndex % 2 == 0) {
                                    yuv420sp[uvIndex++] = (byte) (v < 0 ? 0 : (v > 255 ? 255 : v));
                                    yuv420sp[uvIndex++] = (byte) (u < 0 ? 0 : (u > 255 ? 255 : u));
                                }

                                pixelIndex++;
                            }
                        }

                        // The frame uses the scaled bitmap's size, which can differ from the
                        // requested width and height after CENTER fitting.
                        Frame frame1 = new Frame(w, yuv420sp, h, 0);
                        Frame frame2 = new Frame(w, yuv420sp, h, 0);

                        CameraController cc = (CameraController) this.host.frameListener;
                        cc.onFramesReady(frame1, frame2);
                    }

                }
            }
        }
    }
}
