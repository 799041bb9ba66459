/*
 * Holds recent frames for one side of the document. Writers fill the 2x3 frameGrid. takeFrame
 * reads the newest written slot and can copy it into recentFrames, the list that findFrame and
 * removeFrame search by timestamp. The grid position fields are not locked inside this class, so
 * DataCenter wraps every call in its side lock, and lock is held here only around recentFrames.
 */
package de.valvidex.core.data;

import java.lang.reflect.Array;
import java.util.ArrayList;

// Two rows of frames; writing switches rows once the active row is full.
public final class FrameBuffer {

    public final Frame[][] frameGrid;
    public final ArrayList recentFrames = new ArrayList();
    public int currentIndex;
    public final int capacity;
    public int activeRow;
    public final Object lock;

    public FrameBuffer() {
        int[] dimensions = {2, 3};
        // Builds a Frame[2][3] grid; capacity below must equal the second dimension.
        this.frameGrid = (Frame[][]) Array.newInstance(Frame.class, dimensions);
        this.currentIndex = 0;
        this.capacity = 3;
        this.activeRow = 0;
        this.lock = new Object();
    }

    public final Frame takeFrame(boolean keepRecent) {
        Frame frame;
        // The newest frame sits just left of currentIndex, and an index of 0 means the active row
        // is empty, so the last slot of the other row is read instead. On a new buffer that slot
        // is null and null is returned; after any row switch the writer has already set the index
        // to 1.
        int index = this.currentIndex;
        int otherRow = 0;
        if (index != 0) {
            frame = this.frameGrid[this.activeRow][index - 1];
        } else {
            if (this.activeRow == 0) {
                otherRow = 1;
            }
            frame = this.frameGrid[otherRow][this.capacity - 1];
        }
        if (frame == null) {
            return null;
        }
        synchronized (this.lock) {
            if (keepRecent) {
                this.recentFrames.add(frame);
            }
            // Runs even when keepRecent is false: past 50 entries the oldest half is dropped, so
            // 51 frames become 26.
            if (recentFrames.size() > 50) {
                recentFrames.subList(0, recentFrames.size() / 2).clear();
            }
        }
        return frame;
    }

    /**
     * Removes only the first frame with this timestamp; when nothing matches, nothing happens.
     */
    public final void removeFrame(long timestamp) {
        synchronized (lock) {
            for (int i = 0; i < recentFrames.size(); i++) {
                if (((Frame) recentFrames.get(i)).timestamp == timestamp) {
                    recentFrames.remove(i);
                    return;
                }
            }
        }
    }

    public final Frame findFrame(long timestamp) {
        synchronized (lock) {
            for (int i = 0; i < recentFrames.size(); i++) {
                if (((Frame) recentFrames.get(i)).timestamp == timestamp) {
                    return (Frame) recentFrames.get(i);
                }
            }
            return null;
        }
    }
}
