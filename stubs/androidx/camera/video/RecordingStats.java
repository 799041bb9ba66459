// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.video;

public final class RecordingStats {
    private final long numBytesRecorded;
    private final long recordedDurationNanos;

    RecordingStats(long numBytesRecorded, long recordedDurationNanos) {
        this.numBytesRecorded = numBytesRecorded;
        this.recordedDurationNanos = recordedDurationNanos;
    }

    public long getNumBytesRecorded() {
        return numBytesRecorded;
    }

    public long getRecordedDurationNanos() {
        return recordedDurationNanos;
    }
}
