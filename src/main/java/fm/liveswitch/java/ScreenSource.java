/*
 * Captures a whole screen device as BGR video frames for the media pipeline. getInputs lists each
 * local screen device by its ID string. On a dispatched thread, doStart picks the device that
 * matches the current input, or else the default screen. It builds a Robot for that device and
 * starts a capture thread running captureLoop. Each pass of the loop grabs the region, redraws it
 * as 3-byte BGR, wraps it in a frame and raises it, then sleeps for the rest of the frame
 * interval. doStop and the loop coordinate through the two volatile flags: doStop clears
 * isCapturing, then waits until the loop sets isStopped.
 */
package fm.liveswitch.java;

import fm.liveswitch.Future;
import fm.liveswitch.IAction0;
import fm.liveswitch.IAction1;
import fm.liveswitch.Log;
import fm.liveswitch.ManagedThread;
import fm.liveswitch.MathAssistant;
import fm.liveswitch.Promise;
import fm.liveswitch.ScreenConfig;
import fm.liveswitch.ScreenSourceBase;
import fm.liveswitch.SourceInput;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.VideoFrame;

import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Captures and converts the screen images provided by a Java Robot.
 */
public class ScreenSource extends ScreenSourceBase {
    /**
     * Cleared by doStop to ask the capture loop to exit; the loop reads it at the top of each
     * iteration.
     */
    private volatile boolean isCapturing;
    /**
     * Set by the capture loop as its last step; doStop polls it to learn that the loop has
     * finished.
     */
    private volatile boolean isStopped;
    private Robot robot;
    /**
     * Starts as the constructor argument, but doStart replaces it with the chosen device's full
     * bounds before the capture thread reads it.
     */
    private Rectangle region;

    @Override
    public Future<SourceInput[]> getInputs() {
        // The promise is resolved before it is returned, so callers get the device list at once.
        var p = new fm.liveswitch.Promise<SourceInput[]>();

        var inputs = new ArrayList<SourceInput>();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        for (GraphicsDevice dev : env.getScreenDevices()) {
            // The ID string is what doStart later compares against the selected input's ID.
            SourceInput input = new SourceInput(dev.getIDstring(), dev.toString());
            inputs.add(input);
        }

        p.resolve(inputs.toArray(new SourceInput[inputs.size()]));

        return p;
    }


    /**
     * Instantiates a new instance.
     *
     * @param region The screen region to capture.
     * @param targetFrameRate The target frame rate at which to capture.
     */
    public ScreenSource(Rectangle region, int targetFrameRate) {
        // The initial config mirrors the given region; doStart sets a new one from the device
        // bounds.
        super(VideoFormat.getBgr(), new ScreenConfig(region.x, region.y, region.width, region.height,
                targetFrameRate));
        this.region = region;
    }

    @Override
    protected Future<Object> doStart() {
        var p = new Promise<Object>();

        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
                    GraphicsDevice[] devs = env.getScreenDevices();

                    GraphicsDevice dev = null;
                    var currentInput = getInput();
                    // With no input selected, or no device whose ID matches, the default screen
                    // device is used below.
                    if (currentInput != null) {
                        for (var d : devs) {
                            if (currentInput.getId().equals(d.getIDstring())) {
                                dev = d;
                                break;
                            }
                        }
                    }

                    if (dev == null)
                        dev = env.getDefaultScreenDevice();

                    // Records the device actually used, so getInput reflects the fallback choice
                    // as well.
                    setInput(new SourceInput(dev.getIDstring(), dev.toString()));

                    robot = new Robot(dev);
                    // Uses the device's full bounds, so the region passed to the constructor is
                    // not what gets captured once started.
                    region = dev.getDefaultConfiguration().getBounds();
                    setConfig(new ScreenConfig(region.x, region.y, region.width, region.height,
                            getTargetFrameRate()));

                    // Both flags are set before the thread starts, so its first isCapturing check
                    // sees true and doStop waits for this run's exit.
                    isCapturing = true;
                    isStopped = false;

                    new ManagedThread(new IAction1<ManagedThread>() {
                        @Override
                        public void invoke(ManagedThread thread) {
                            captureLoop(thread);
                        }
                    }).start();

                    // Resolves once the thread is launched, not after the first frame has been
                    // raised.
                    p.resolve(null);
                } catch (Exception e) {
                    // Any failure here, such as Robot creation failing, rejects the start instead
                    // of throwing.
                    p.reject(e);
                }
            }
        });

        return p;
    }

    @Override
    protected Future<Object> doStop() {
        var p = new fm.liveswitch.Promise<Object>();

        // The wait runs on a dispatched thread, so the caller gets a promise instead of blocking.
        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    isCapturing = false;

                    // Wait for capture thread to stop itself.
                    while (isStopped == false) {
                        ManagedThread.sleep(10);
                    }

                    p.resolve(null);
                } catch (Exception e) {
                    p.reject(e);
                }
            }
        });

        return p;
    }

    private void captureLoop(ManagedThread thread) {
        long startNano;
        long nowNano;
        long millis;

        int w;
        int h;
        BufferedImage image;
        BufferedImage converted;
        Graphics graphics;
        VideoBuffer videoBuffer;
        VideoFrame videoFrame;

        while (isCapturing) {
            startNano = System.nanoTime();
            try {
                // A failure inside one iteration is logged and the loop continues, so one bad grab
                // does not end capture.
                image = robot.createScreenCapture(region);
                w = image.getWidth();
                h = image.getHeight();

                // Redrawing into a TYPE_3BYTE_BGR image gives the byte layout that matches the BGR
                // format declared in the constructor.
                converted = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
                graphics = converted.getGraphics();
                    graphics.drawImage(image, 0, 0, w, h, 0, 0, w, h, null);
                graphics.dispose();

                videoBuffer = ImageUtility.bufferedImageToBuffer(converted);
                videoFrame = new VideoFrame(videoBuffer);
                raiseFrame(videoFrame);
            } catch (Exception e) {
                Log.error("Could not raise frame from ScreenSource.", e);
            }
            nowNano = System.nanoTime();
            // Sleep for whatever remains of the frame interval, never less than zero. At 30 fps
            // the interval is 33.3 ms, so a 20 ms capture leaves (int)13.3 = 13 ms. A 40 ms
            // capture gives a negative value, which is clamped to 0.
            millis = MathAssistant.max(0, (int)((1000.0 / getFrameRate()) - ((nowNano - startNano) / 1000000)));
            ManagedThread.sleep((int)millis);
        }

        // Tells doStop that the loop has exited and the Robot is no longer being used.
        isStopped = true;
    }

    @Override
    public String getLabel() {
        return "Java Screen Source";
    }
}
