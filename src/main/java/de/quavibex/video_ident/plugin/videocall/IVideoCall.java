package de.quavibex.video_ident.plugin.videocall;

import de.quavibex.mobile_app.sdk.CallcenterIsClosedException;
import de.quavibex.mobile_app.sdk.VideoCallInfoExpiredException;
import de.quavibex.video_ident.plugin.CameraNotFoundException;

import org.webrtc.SurfaceViewRenderer;

/**
 * The instance is not shown in use before startCall; getState reports NEW until then.
 */
public interface IVideoCall {
    /**
     * Gets the state of the call.
     *
     * @return the state
     */
    EVideoCallState getState();

    /**
     * Starts the video call
     * @param target_renderer the view for the own video stream of the user
     * @param own_renderer the view for the remote video stream of the agent
     */
    void startCall(SurfaceViewRenderer target_renderer, SurfaceViewRenderer own_renderer) throws
            CallcenterIsClosedException, VideoCallInfoExpiredException;

    /**
     * Progress of hold the line
     *
     * @return hold the line progress
     */
    HoldTheLineProgress getHoldTheLineProgress();

    /**
     * Hangup video call
     */
    void hangUp();

    /**
     * Get all available cameras on the device.
     *
     * @return Array with current available cameras
     */
    Camera[] getAvailableCameras() throws CameraNotFoundException;

    /**
     * Use this method to change the camera to use. Choose one from the current available cameras from
     * {@link IVideoCall#getAvailableCameras()}.
     *
     * <p><b>Info:</b> On older android devices (implementation uses camera api 2 and your device only
     * supports camera api 1) use simply {@link IVideoCall#switchCamera()} instead.
     *
     * @param camera  One of the available cameras retrieved from {@link
     *                IVideoCall#getAvailableCameras()}.
     * @param handler Callback which will be notified when switching of source camera is done.
     */
    void switchCamera(Camera camera, CameraSwitchHandler handler);

    /**
     * Use this method to switch between the available cameras of the device. Notice: For new and old
     * devices the first found front camera device will be used for switching, i.e. you should never
     * have more than two cameras on your device.
     *
     * @throws CameraNotFoundException When no front camera device was found on the user device.
     */
    void switchCamera() throws CameraNotFoundException;

    /**
     * Sets if video call camera is able to enable the torch mode (for flash light).
     *
     * <p><b>Info:</b> Either front camera nor device that has no flash light understand this command.
     *
     * <p>Call this before start of video call, to set the torch mode for the start camera.
     *
     * @param flashLight Set to true to enable, false to disable.
     */
    void setTorchMode(boolean flashLight);

    /**
     * Switches audio device output.
     *
     * @param device Target new device.
     */
    void switchAudioDevice(EAudioDevice device);
}
