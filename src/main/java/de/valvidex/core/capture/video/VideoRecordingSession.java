package de.valvidex.core.capture.video;

import java.io.File;

/**
 * One video recording of the session: the file it is written to, in the app's files directory
 * (or the given name), and whether it was completed.
 */
public final class VideoRecordingSession {

    public final RecordingSession session;
    public final File outputFile;
    public boolean finished;

    public VideoRecordingSession(RecordingSession session, String fileName) {
        this.session = session;
        // A null name gets one from the current time in milliseconds, e.g.
        // idnow_recording_<millis>.mp4.
        String name = fileName != null ? fileName : "idnow_recording_" + System.currentTimeMillis() + ".mp4";
        // Without a context the file goes to the JVM temp directory.
        File dir = session.context != null ? session.context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        this.outputFile = new File(dir, name);
    }

    /**
     * Deletes the recording file unless it was completed.
     */
    public void discard() {
        // Callers set finished to keep the file; after that discard does nothing.
        if (!finished && outputFile.exists()) {
            outputFile.delete();
        }
    }
}
