package de.quavibex.video_ident.plugin.videocall;

import java.io.Serializable;

/**
 * Describes the configuration options for the created video call.
 */
public class VideoOptionsConfig implements Serializable {
    /**
     * Changing this value makes instances serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = 1829227565105919L;
    private boolean useForegroundService;
    private boolean useHardwareVideoEncoder;
    private boolean useHardwareEchoCanceller;

    /**
     * Whether raw microphone audio input is used, i.e. without the pre-processing
     * of the microphone input audio (echo and noise cancellation, automatic gain control, etc).
     */
    private boolean useRawMicrophoneAudioInput;

    /**
     * Whether picture in picture is enabled.
     */
    private boolean isPictureInPictureEnabled;

    /**
     * default c'tor
     */
    public VideoOptionsConfig() {
        // Defaults: foreground service, hardware encoder, hardware echo canceller and picture in
        // picture are on; raw microphone input is off.
        this.useForegroundService = true;
        this.useHardwareVideoEncoder = true;
        this.useHardwareEchoCanceller = true;
        this.useRawMicrophoneAudioInput = false;
        this.isPictureInPictureEnabled = true;
    }

    /**
     * Constructor with useHardwareEchoCanceller flag.
     *
     * @param useHardwareEchoCanceller Decide whether you wish to use hardware echo cancellation or software echo cancellation (Default 'true').
     */
    public VideoOptionsConfig(boolean useHardwareEchoCanceller) {
        // Only the echo canceller choice differs from the defaults here; every other flag keeps
        // its default.
        this.useForegroundService = true;
        this.useHardwareVideoEncoder = true;
        this.useHardwareEchoCanceller = useHardwareEchoCanceller;
        this.useRawMicrophoneAudioInput = false;
        this.isPictureInPictureEnabled = true;
    }

    /**
     * Constructor.
     *
     * @param useHardwareVideoEncoder  Decide whether you want to use hardware video encoding or software video encoding (Default 'true').
     * @param useHardwareEchoCanceller Decide whether you wish to use hardware echo cancellation or software echo cancellation (Default 'true').
     */
    public VideoOptionsConfig(boolean useHardwareVideoEncoder, boolean useHardwareEchoCanceller) {
        // The constructors form a chain that adds one parameter at a time, and each omitted flag
        // takes the default listed in the no-arg constructor.
        this.useForegroundService = true;
        this.useHardwareVideoEncoder = useHardwareVideoEncoder;
        this.useHardwareEchoCanceller = useHardwareEchoCanceller;
        this.useRawMicrophoneAudioInput = false;
        this.isPictureInPictureEnabled = true;
    }

    /**
     * Constructor.
     *
     * @param useHardwareVideoEncoder      Decide whether you want to use hardware video encoding or software video encoding (Default 'true').
     * @param useHardwareEchoCanceller     Decide whether you wish to use hardware echo cancellation or software echo cancellation (Default 'true').
     * @param useRawMicrophoneAudioInput    Decide whether you want to use raw microphone audio input (Default 'false').
     */
    public VideoOptionsConfig(boolean useHardwareVideoEncoder, boolean useHardwareEchoCanceller, boolean useRawMicrophoneAudioInput) {
        // Raw microphone input is settable from this overload onward; the foreground service is
        // still forced on.
        this.useForegroundService = true;
        this.useHardwareVideoEncoder = useHardwareVideoEncoder;
        this.useHardwareEchoCanceller = useHardwareEchoCanceller;
        this.useRawMicrophoneAudioInput = useRawMicrophoneAudioInput;
        this.isPictureInPictureEnabled = true;
    }

    /**
     * Constructor.
     *
     * @param useHardwareVideoEncoder      Decide whether you want to use hardware video encoding or software video encoding (Default 'true').
     * @param useHardwareEchoCanceller     Decide whether you wish to use hardware echo cancellation or software echo cancellation (Default 'true').
     * @param useRawMicrophoneAudioInput   Decide whether you want to use raw microphone audio input (Default 'false').
     * @param useForegroundService         Decide whether to use a foreground service (Default 'true').
     */
    public VideoOptionsConfig(boolean useHardwareVideoEncoder, boolean useHardwareEchoCanceller, boolean useRawMicrophoneAudioInput, boolean useForegroundService) {
        // This is the first overload that can turn the foreground service off.
        this.useHardwareVideoEncoder = useHardwareVideoEncoder;
        this.useHardwareEchoCanceller = useHardwareEchoCanceller;
        this.useRawMicrophoneAudioInput = useRawMicrophoneAudioInput;
        this.useForegroundService = useForegroundService;
        this.isPictureInPictureEnabled = true;
    }

    /**
     * Constructor.
     *
     * @param useHardwareVideoEncoder      Decide whether you want to use hardware video encoding or software video encoding (Default 'true').
     * @param useHardwareEchoCanceller     Decide whether you wish to use hardware echo cancellation or software echo cancellation (Default 'true').
     * @param useRawMicrophoneAudioInput   Decide whether you want to use raw microphone audio input (Default 'false').
     * @param useForegroundService         Decide whether to use a foreground service (Default 'true').
     * @param isPictureInPictureEnabled    Decide whether you want to display picture in picture (Default 'true').
     */
    public VideoOptionsConfig(boolean useHardwareVideoEncoder, boolean useHardwareEchoCanceller, boolean useRawMicrophoneAudioInput, boolean useForegroundService, boolean isPictureInPictureEnabled) {
        // All five flags are explicit here, so no default applies.
        this.useHardwareVideoEncoder = useHardwareVideoEncoder;
        this.useHardwareEchoCanceller = useHardwareEchoCanceller;
        this.useRawMicrophoneAudioInput = useRawMicrophoneAudioInput;
        this.useForegroundService = useForegroundService;
        this.isPictureInPictureEnabled = isPictureInPictureEnabled;
    }

    /**
     * Returns whether you prefer to use hardware video encoding or software video encoding.
     *
     * @return Boolean value defining whether hardware video encoding is going to be used or not.
     */
    public boolean isUseHardwareVideoEncoder() {
        return useHardwareVideoEncoder;
    }

    /**
     * Returns whether you prefer to use hardware echo cancellation or software echo cancellation.
     *
     * @return Boolean value defining whether hardware echo cancellation is going to be used or not.
     */
    public boolean isUseHardwareEchoCanceller() {
        return this.useHardwareEchoCanceller;
    }

    /**
     * Returns whether you prefer to use raw microphone audio input.
     *
     * @return Boolean value defining whether raw microphone audio input is going to be used or not.
     */
    public boolean isUseRawMicrophoneAudioInput() {
        return useRawMicrophoneAudioInput;
    }

    /**
     * Returns whether you prefer to use a foreground service.
     *
     * @return Boolean value defining whether a foreground service is going to be used or not.
     */
    public boolean isUseForegroundService() {
        return useForegroundService;
    }

    /**
     * This is the only flag with a setter; all others are fixed once the object is constructed.
     */
    public boolean isPictureInPictureEnabled() {
        return isPictureInPictureEnabled;
    }

    /**
     * Because this field can still change, the value a call reads depends on when the call reads
     * the config.
     */
    public void setPictureInPictureEnabled(boolean pictureInPictureEnabled) {
        this.isPictureInPictureEnabled = pictureInPictureEnabled;
    }
}
