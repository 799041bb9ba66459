package com.nornelio.sdk;

/**
 * Resource ids of the SDK's call screens (res/layout/activity_video_call.xml and
 * activity_audio_call.xml); the build pins these numbers.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int closeButton = 2131363840;
        public static final int disableTorchButton = 2131363841;
        public static final int enableTorchButton = 2131363842;
        public static final int footer = 2131363843;
        public static final int footerText = 2131363844;
        public static final int header = 2131362533;
        public static final int headerText = 2131363845;
        public static final int localVideo = 2131363846;
        public static final int remoteVideo = 2131363847;
        public static final int root_view = 2131363848;
        public static final int toggleCameraButton = 2131363849;
        public static final int toggleFullscreenButton = 2131363850;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_audio_call = 2131558912;
        public static final int activity_video_call = 2131558913;

        private layout() {
        }
    }
}
