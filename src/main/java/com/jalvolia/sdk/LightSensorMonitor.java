/*
 * Detects a dark environment and notifies a listener once. Light sensor readings below 3 lux, or
 * sampled camera frames averaging under 75, arm a 200 ms dark timer, and any brighter reading
 * disarms it. startMonitoring registers the sensor and starts a frame poll, and both paths feed
 * scheduleDarkCallback. When the timer fires, the listener is called and stop() tears everything
 * down.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;

final class LightSensorMonitor implements SensorEventListener {
    private Timer darkTimer;
    private Context context;
    private Sensor lightSensor;
    private Timer pollTimer;
    private int sampleCount;
    /**
     * Weak references keep the listener and frame source collectable; if either is gone, the poll
     * or the callback simply skips.
     */
    private WeakReference<FrameProvider> frameSourceRef = new WeakReference<>(null);
    private boolean sensorActive;
    private WeakReference<DarkLightListener> listenerRef = new WeakReference<>(null);
    private boolean stopped;

    @FunctionalInterface
    public interface DarkLightListener {
        void onDarkLightDetected();
    }

    public LightSensorMonitor(Context context) {
        // lightSensor stays null on devices without a light sensor, and then only camera frames
        // are checked.
        this.context = context.getApplicationContext();
        stopped = false;
        sensorActive = false;
        sampleCount = 0;
        lightSensor = getSensorManager().getDefaultSensor(Sensor.TYPE_LIGHT);

    }

    private void cancelDarkTimer() {
        if (darkTimer != null) {
            darkTimer.cancel();
            darkTimer = null;
        }
    }

    private SensorManager getSensorManager() {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void startMonitoring(DarkLightListener listener, FrameProvider frameSource) {
        listenerRef = new WeakReference<>(listener);
        frameSourceRef = new WeakReference<>(frameSource);
        if (lightSensor != null) {
            // Registration is posted 50 ms later through a no-argument Handler, so the calling
            // thread must have a Looper.
            new Handler().postDelayed(() -> getSensorManager().registerListener(LightSensorMonitor.this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST), 50);
            sensorActive = true;
        }

        JalvoLiaTimerTask pollTask = new JalvoLiaTimerTask(() -> {
            sampleCount++;
            FrameProvider frameSource1 = frameSourceRef.get();
            // Each sensor event resets sampleCount, so frames are analysed only when no sensor is
            // active or two poll ticks pass without a reading.
            if (frameSource1 != null && (!sensorActive || sampleCount > 1)) {
                FrameProvider.Frame frame = frameSource1.getLatestFrame();
                if (frame != null && frame.data != null) {
                    int darkLightScore = 0;
                    int numPixels = frame.width * frame.height;
                    // Example: for a 4x4 frame, numPixels is 16 and divisor is 4. i takes the
                    // values 1, 5, 9 and 13, so four bytes are summed; if each is 100, 400 / 4
                    // gives 100, at least 75, and the dark timer is cancelled.
                    int divisor = numPixels / 4;
                    float darkLightAccum = 0;
                    // Sum every fourth byte of the frame, folding the partial sum into the average at fixed intervals
                    for (int i = 1, log = 8421504; i <= numPixels; i += 4) {
                        darkLightScore += frame.data[i - 1] & 0xff;
                        if ((i % log) == 0) {
                            float lightDistribution = darkLightScore;
                            darkLightAccum += (lightDistribution / divisor);
                            darkLightScore = 0;
                        }
                    }

                    float light = (float) darkLightScore / divisor;
                    darkLightAccum += light;

                    if ((int) darkLightAccum >= 75) {
                        cancelDarkTimer();
                        return;
                    }

                    scheduleDarkCallback();
                }
            }
        });

        Timer localPollTimer = new Timer();
        pollTimer = localPollTimer;
        try {
            // The first poll runs after 500 ms, then every second; an IllegalStateException from a
            // cancelled timer is swallowed.
            localPollTimer.scheduleAtFixedRate(pollTask, 500, 1000);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Readings arriving after stop() must not re-arm the dark timer.
        if (stopped) return;

        // Hands the next poll tick to the sensor instead of the camera.
        sampleCount = 0;
        if (event.values[0] < 3f) {
            scheduleDarkCallback();
        } else {
            cancelDarkTimer();
        }
    }

    /**
     * Unregistering runs off the calling thread, and clearing listenerRef stops an already
     * scheduled dark task from calling back.
     */
    public void stop() {
        stopped = true;
        Sensor localSensor = lightSensor;
        if (localSensor != null) {
            lightSensor = null;
            RunnableAsyncTask.runOnCachedPool(() -> getSensorManager().unregisterListener(LightSensorMonitor.this, localSensor));
        }
        cancelDarkTimer();

        Timer localPollTimer = pollTimer;
        if (localPollTimer != null) {
            localPollTimer.cancel();
            pollTimer = null;
        }
        listenerRef.clear();
    }

    private synchronized void scheduleDarkCallback() {
        // Only one dark timer is pending at a time, so repeated dark readings do not restart the
        // 200 ms window.
        if (darkTimer == null) {
            Timer localDarkTimer = new Timer();
            darkTimer = localDarkTimer;
            try {
                localDarkTimer.schedule(new JalvoLiaTimerTask(() -> {
                    DarkLightListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onDarkLightDetected();
                        // Fires at most once, because stop() clears the listener afterwards.
                        stop();
                    }
                }), 200);
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
