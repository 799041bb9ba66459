/*
 * Drives CameraX for the capture flow. startCamera fetches the ProcessCameraProvider
 * asynchronously, onCameraProviderReady resolves the lens, and bindUseCases binds a Preview plus
 * one of video capture, still capture or frame analysis, with videoMode taking precedence over
 * photoMode. Frames reach onFramesReady, which files them into the CaptureSession singleton by the
 * manager's SessionState or hands them to the DataCenter. The single-thread executor carries both
 * analysis callbacks and video record events, and release() and the Finalize event decide together
 * when it shuts down.
 */
package de.valvidex.core.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.widget.Toast;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.capture.tensorflow.CardDetectionHelper;
import de.valvidex.core.capture.tensorflow.DetectorModel;
import de.valvidex.core.capture.tensorflow.QualityModel;
import de.valvidex.core.capture.video.RecordingSession;
import de.valvidex.core.capture.video.VideoRecordingSession;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.SecurityFrameListener;
import de.valvidex.core.data.rest.IDnowRecording;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.NameMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.tensorflow.lite.Interpreter;

@SuppressLint("RestrictedApi")
public final class CameraController extends CaptureBase implements CaptureController {
    /**
     * Default resolution for the still-capture and analysis use cases; the preview and video use
     * cases do not use it.
     */
    public static final Size DEFAULT_RESOLUTION = new Size(1280, 720);

    public Activity activity;
    public final LifecycleOwner lifecycleOwner;

    public final Display display;
    public final int displayId;

    public final CaptureSettings settings;
    /**
     * Lens actually bound; starts as the back lens and is overwritten only when
     * settings.lensFacing names a lens the provider has, so an unavailable request keeps the
     * previous value.
     */
    public int lensFacing = CameraSelector.LENS_FACING_BACK;

    public ProcessCameraProvider cameraProvider;
    public final ExecutorService executor;

    /**
     * Mode flags read by bindUseCases: videoMode wins over photoMode, and with both false the
     * analysis use case is bound.
     */
    public boolean videoMode = false;
    public final PreviewView previewView;

    public final CardDetectionHelper tfWorker;
    public final FrameAnalyzer2 frameAnalyzer;

    public Camera camera;
    public ImageCapture imageCapture;
    public boolean photoMode;

    public ImageAnalysis imageAnalysis;

    public VideoCapture<Recorder> videoCapture;
    public Recording recording;
    public VideoRecordingSession videoSession;

    /**
     * Capture time in epoch millis, or a marker: -2 means no capture was marked yet, -1 means
     * CaptureManager.markCaptureTime ran in photo mode.
     */
    public long lastCaptureTime = -2L;
    public final long captureIntervalMillis;

    /**
     * Set on OPEN and cleared on CLOSED by observeCameraState; CaptureManager.updateMode uses it
     * to choose between rebinding and restarting the camera.
     */
    public final AtomicBoolean cameraReady = new AtomicBoolean(false);
    public final AtomicBoolean analysisRequested = new AtomicBoolean(false);

    /**
     * Whether an insights event is open, and its label; they keep updateAnalytics from starting an
     * event twice or ending one that never started.
     */
    public boolean analyticsActive = false;
    public String analyticsEvent = null;

    public final DisplayRotationListener displayListener;
    public final DisplayManager displayManager;

    public YuvFrameConverter frameConverter;

    public CameraController(LifecycleOwner lifecycleOwner, Activity activity,
                            PreviewView previewView, CaptureSettings settings) {
        // A null config value falls back to 3000 ms, so frames are processed again once three
        // seconds have passed since a marked capture.
        Integer configTick = AppConfig.getInstance().delayBeforeAutoCapture;
        this.captureIntervalMillis = configTick == null ? 3000 : (long) configTick;

        this.displayListener = new DisplayRotationListener(this);
        this.displayManager = (DisplayManager) activity.getSystemService("display");
        this.executor = Executors.newSingleThreadExecutor();
        // Keeps capture and analysis rotation in step with the display; release() unregisters it.
        this.displayManager.registerDisplayListener(this.displayListener, null);
        this.display = activity.getWindowManager().getDefaultDisplay();

        this.displayId = this.display.getDisplayId();
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        this.settings = settings;

        this.tfWorker = new CardDetectionHelper(activity);
        this.frameAnalyzer = new FrameAnalyzer2(this, settings, this.tfWorker);
    }

    /**
     * The flags are stored before the provider is requested, so bindUseCases, which runs later on
     * the main thread once the future completes, binds the matching use case.
     */
    public final void startCamera(boolean photo, boolean video) {
        this.photoMode = photo;
        this.videoMode = video;

        ListenableFuture future = ProcessCameraProvider.getInstance(this.activity);
        Executor executor = ContextCompat.getMainExecutor(this.activity);

        future.addListener(() -> { this.onCameraProviderReady(future); }, executor);
    }

    /**
     * Teardown order: drop the activity, stop rotation updates, quit the detector and quality
     * threads and remove their pending tasks, then close both interpreters. The interpreters are
     * static fields, so closing them affects every user of DetectorModel and QualityModel.
     */
    public final void release() {
        this.activity = null;
        this.displayManager.unregisterDisplayListener(this.displayListener);

        CardDetectionHelper helper = this.tfWorker;
        helper.detectorThread.quit();
        Runnable noDetectionCallback = helper.noDocumentTask;
        if (noDetectionCallback != null) {
            helper.detectorHandler.removeCallbacks(noDetectionCallback);
        }

        helper.qualityThread.quit();
        Runnable qualityNotifier = helper.qualityTimeoutTask;
        if (qualityNotifier != null) {
            helper.qualityHandler.removeCallbacks(qualityNotifier);
        }

        Interpreter interpreter = DetectorModel.interpreter;
        if (interpreter != null) {
            interpreter.close();
        }
        DetectorModel.interpreter = null;

        interpreter = QualityModel.interpreter;
        if (interpreter != null) {
            interpreter.close();
        }
        QualityModel.interpreter = null;

        // An active recording is stopped instead, because its Finalize event still has to be
        // delivered on this executor; the null activity then tells onVideoRecordEvent to shut it
        // down.
        Recording recording = this.recording;
        if (recording != null) {
            recording.stop();
            this.recording = null;
        } else {
            // With a recording active the executor is shut down once its Finalize event arrives.
            this.executor.shutdown();
        }
    }

    /**
     * Tries the standard qualities from lowest to highest and keeps those that pass
     * isQualityAvailable. fromOrderedList picks the first supported entry, so the smallest
     * acceptable quality wins. The trailing HIGHEST keeps the list from being empty when no
     * candidate qualifies.
     */
    @SuppressLint({"RestrictedApi"})
    public final QualitySelector buildQualitySelector() {
        List<Quality> list = new ArrayList<>();
        Quality quality = Quality.LOWEST;
        if (this.isQualityAvailable(quality)) {
            list.add(quality);
        }

        quality = Quality.SD;
        if (this.isQualityAvailable(quality)) {
            list.add(quality);
        }

        quality = Quality.HD;
        if (this.isQualityAvailable(quality)) {
            list.add(quality);
        }

        quality = Quality.FHD;
        if (this.isQualityAvailable(quality)) {
            list.add(quality);
        }

        quality = Quality.UHD;
        if (this.isQualityAvailable(quality)) {
            list.add(quality);
        }

        list.add(Quality.HIGHEST);

        return QualitySelector.fromOrderedList(list);
    }

    /**
     * Shows a Toast, so it must run on the UI thread. It then calls onCaptureError on the
     * session's listener when a session and a listener both exist.
     */
    public final void showCaptureError() {
        String message = NameMapper.resolveNameOr("idnow.platform.ocr.manual.camera.error", "Error taking picture. Please try again");

        Activity context = this.activity;
        Toast.makeText(context, message, 0).show();
        CaptureListener listener = null;

        CaptureManager manager = this.session;
        if (manager != null) {
            listener = manager.captureCallbacks;
        }

        if (listener != null) {
            listener.onCaptureError();
        }
    }

    /**
     * Entry point from camera callbacks. After release() the activity is null, so the call throws
     * and the exception is only printed: no toast and no listener callback.
     */
    public final void postCaptureErrorToUi() {
        try {
            Activity activity = this.activity;
            activity.runOnUiThread(this::showCaptureError);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the requested lens in settings, not the resolved lensFacing field.
     */
    public final boolean shouldAnalyzeFrames() {
        return this.analysisRequested.get() && !this.photoMode && !this.videoMode && this.settings.lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    /**
     * Does nothing until bindUseCases has bound a VideoCapture in video mode. Each call creates a
     * new VideoRecordingSession whose output file receives the recording, and events go to
     * onVideoRecordEvent on the shared executor.
     */
    public final void startVideoRecording() {
        if (this.videoCapture != null) {
            RecordingSession session = new RecordingSession(IDnowOrchestrator.getAppContext());
            VideoRecordingSession videoSession = new VideoRecordingSession(session, null);
            this.videoSession = videoSession;

            File file = new File(videoSession.outputFile.getAbsolutePath());
            FileOutputOptions options = new FileOutputOptions.Builder(file).build();
            Recorder recorder = (Recorder) this.videoCapture.getOutput();
            this.recording = recorder.prepareRecording(IDnowOrchestrator.getAppContext(), options).start(this.executor, this::onVideoRecordEvent);
        }
    }

    /**
     * A lens from settings is adopted only if the provider has a camera for it. Example: a front
     * request on a device with only a back camera leaves lensFacing at back. Any failure,
     * including from future.get(), is printed and nothing is bound.
     */
    public final void onCameraProviderReady(ListenableFuture future) {
        try {
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) future.get();
            this.cameraProvider = cameraProvider;

            if (cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
                    && this.settings.lensFacing == CameraSelector.LENS_FACING_BACK) {
                this.lensFacing = this.settings.lensFacing;
            } else if (this.cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                    && this.settings.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                this.lensFacing = this.settings.lensFacing;
            }
            this.bindUseCases();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * unbindAll drops every earlier use case, so only the Preview and one mode-specific use case
     * stay bound. Without a provider (before startCamera completes) this is a no-op.
     */
    public final void bindUseCases() {
        ProcessCameraProvider cameraProvider = this.cameraProvider;
        if (cameraProvider == null) {
            return;
        }

        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(this.lensFacing).build();
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.display.getRealMetrics(outMetrics);

        // Picks the ratio closest to the real screen. Example: 2400x1080 gives 2.22, which is 0.89
        // from 4:3 and 0.44 from 16:9, so 16:9 wins; ties go to 4:3.
        double aspectRatio = (double) Math.max(outMetrics.widthPixels, outMetrics.heightPixels) / Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        double diff4by3 = Math.abs(aspectRatio - 1.3333333333333333);
        int aspectRatioStrategy = diff4by3 <= Math.abs(aspectRatio - 1.7777777777777777) ? AspectRatio.RATIO_4_3 : AspectRatio.RATIO_16_9;

        int rotation = this.display.getRotation();
        this.settings.rotation = rotation;

        Preview previewUseCase = new Preview.Builder().setTargetAspectRatio(aspectRatioStrategy).setTargetRotation(rotation).build();
        cameraProvider.unbindAll();
        try {
            if (this.videoMode) {
                QualitySelector qualitySelector = this.buildQualitySelector();
                Recorder recorder = new Recorder.Builder().setQualitySelector(qualitySelector).build();
                this.videoCapture = VideoCapture.withOutput(recorder);
                this.camera = cameraProvider.bindToLifecycle(this.lifecycleOwner, cameraSelector, previewUseCase, this.videoCapture);
            } else if (this.photoMode) {
                this.imageCapture = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .setDefaultResolution(DEFAULT_RESOLUTION).setTargetRotation(rotation).setBufferFormat(35).build();
                this.camera = cameraProvider.bindToLifecycle(this.lifecycleOwner, cameraSelector, previewUseCase, this.imageCapture);
            } else {
                this.imageAnalysis = new ImageAnalysis.Builder().setDefaultResolution(DEFAULT_RESOLUTION)
                        .setTargetAspectRatio(aspectRatioStrategy).setTargetRotation(rotation).setBackpressureStrategy(0).setOutputImageFormat(1).build();

                // Shares the single-thread executor with record events; FrameAnalyzer gates each
                // frame and closes the ones it skips.
                this.imageAnalysis.setAnalyzer(this.executor, new FrameAnalyzer(this.frameAnalyzer));
                this.camera = cameraProvider.bindToLifecycle(this.lifecycleOwner, cameraSelector, previewUseCase, this.imageAnalysis);
            }

            // Each bind creates a new Preview, so the surface provider must be attached again
            // after every rebind.
            previewUseCase.setSurfaceProvider(this.previewView.getSurfaceProvider());
            Camera camera = this.camera;
            if (camera != null) {
                this.observeCameraState(camera.getCameraInfo());
            }
        } catch (Exception ex) {
            // binding failures are ignored
        }
    }

    /**
     * Only OPEN and CLOSED change cameraReady; a camera that is opening or closing keeps the last
     * value.
     */
    public final void observeCameraState(CameraInfo info) {
        info.getCameraState().observe(this.lifecycleOwner, (stateProvider) -> {
            CameraState.Type type = stateProvider.getType();
            switch (type) {
                case OPEN:
                    this.cameraReady.set(true);
                    break;
                case CLOSED:
                    this.cameraReady.set(false);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Accepts a quality that the lens supports and whose resolution meets the recording minimums
     * in either orientation. Example: with minimums of 1280 wide and 720 high, 720x1280 fails the
     * first test but passes the swapped one, while 640x480 fails both.
     */
    public final boolean isQualityAvailable(Quality quality) {
        // Without a bound camera the info of the selected lens is taken from the provider.
        CameraInfo info = this.camera != null ? this.camera.getCameraInfo()
                : new CameraSelector.Builder().requireLensFacing(this.lensFacing).build()
                        .filter(this.cameraProvider.getAvailableCameraInfos()).get(0);
        if (QualitySelector.isQualitySupported(info, quality)) {
            Size size = QualitySelector.getResolution(info, quality);
            IDnowRecording config = CaptureSession.getInstance().recording;
            if (size.getWidth() >= config.getMinWidth() && size.getHeight() >= config.getMinHeight()
                    || size.getWidth() >= config.getMinHeight() && size.getHeight() >= config.getMinWidth()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Acts only once a session is attached. The security listener, if set, always gets both
     * frames. Without sendToServer, both frames go to the DataCenter.
     */
    public final void onFramesReady(Frame frontFrame, Frame frontSegFrame) {
        CaptureManager manager = this.session;
        if (manager != null) {
            SecurityFrameListener sfl = manager.config.securityListener;
            if (sfl != null) {
                sfl.onSecurityFrameAvailable(frontFrame, frontSegFrame);
            }

            if (manager.sendToServer) {
                CaptureSession captureSession1 = CaptureSession.getInstance();
                SessionState state = manager.sessionState;
                captureSession1.getClass();
                // The second frame is kept as a fallback only in the two segmentation states; any
                // other state stores nothing here.
                if (state != null) {
                    switch (state) {
                        case FRONT_SEGMENTATION:
                            captureSession1.frontFallbackFrame = frontSegFrame;
                            break;
                        case BACK_SEGMENTATION:
                            captureSession1.backFallbackFrame = frontSegFrame;
                            break;
                        default:
                            break;
                    }
                }

                // Without an app context, nothing is converted, stored or reported as finished;
                // only the fallback frames are set.
                if (IDnowOrchestrator.getAppContext() != null) {
                    BitmapProcessor processor = new BitmapProcessor();
                    int width = frontFrame.width;
                    int height = frontFrame.height;

                    BitmapHolder holder = processor.yuvToBitmap(frontFrame.bytes, width, height);
                    CaptureSession captureSession2 = CaptureSession.getInstance();
                    SessionState state2 = manager.sessionState;
                    captureSession2.getClass();

                    // A null state skips storing the Frame object.
                    if (state2 != null) {
                        switch (state2) {
                            case FRONT_SEGMENTATION:
                                captureSession2.frontSecurityFrame = frontFrame;
                                break;
                            case BACK_SEGMENTATION:
                                captureSession2.backFrame = frontFrame;
                                break;
                            case FACE_FRONTAL_IMAGE_VERIFICATION:
                                captureSession2.faceFrame = frontFrame;
                                break;
                            default:
                                captureSession2.frame = frontFrame;
                                break;
                        }
                    }

                    byte[] compressedFrameData = processor.compressBitmap(holder, AppConfig.getInstance().getFrameRate());

                    CaptureSession captureSession3 = CaptureSession.getInstance();
                    SessionState state3 = manager.sessionState;

                    // Example: in BACK_SEGMENTATION the session ends with backFallbackFrame set to
                    // the second frame, backFrame to the first, backFrameBytes to the compressed
                    // data, and the first frame's width and height.
                    captureSession3.frameHeight = height;
                    captureSession3.frameWidth = width;

                    // A null state stores the bytes in the general slot.
                    if (state3 == null) {
                        captureSession3.frameBytes = compressedFrameData;
                    } else switch (state3) {
                        case FRONT_SEGMENTATION:
                            captureSession3.frontFrameBytes = compressedFrameData;
                            break;
                        case BACK_SEGMENTATION:
                            captureSession3.backFrameBytes = compressedFrameData;
                            break;
                        case FACE_FRONTAL_IMAGE_VERIFICATION:
                            captureSession3.faceFrameBytes = compressedFrameData;
                            break;
                        default:
                            captureSession3.frameBytes = compressedFrameData;
                            break;
                    }

                    manager.captureCallbacks.onCaptureFinished();
                }
            } else {
                // Adding both frames under the manager's lock keeps code holding the same lock
                // from seeing one side without the other; notifyBothSides runs after the lock is
                // released.
                synchronized (manager.lock) {
                    manager.config.addFrontFrame(frontFrame);
                    manager.config.addBackFrame(frontSegFrame);
                }
                manager.config.notifyBothSides();
            }
        }
    }

    /**
     * Only Finalize is acted on. A zero error code marks the session finished, and the file is
     * deleted when the orchestrator has no main activity; any other code discards the session.
     */
    public final void onVideoRecordEvent(VideoRecordEvent videoRecordEvent) {
        if (videoRecordEvent instanceof VideoRecordEvent.Start
                || videoRecordEvent instanceof VideoRecordEvent.Pause
                || videoRecordEvent instanceof VideoRecordEvent.Resume) {
            // Start, Pause and Resume need no handling
        } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) videoRecordEvent;
            if (finalizeEvent.getError() == 0) {
                this.videoSession.finished = true;
                boolean deleteAfterRecording = IDnowOrchestrator.getInstance().mainActivity == null;
                if (deleteAfterRecording) {
                    // without a main activity the recorded file is removed
                    File file = this.videoSession.outputFile;
                    file.delete();
                }
            } else {
                this.videoSession.discard();
            }
            if (this.activity == null) {
                this.executor.shutdown();
            }
        }

        RecordingStats recordingStats = videoRecordEvent.getRecordingStats();
        recordingStats.getNumBytesRecorded();
        recordingStats.getRecordedDurationNanos();
    }
}
