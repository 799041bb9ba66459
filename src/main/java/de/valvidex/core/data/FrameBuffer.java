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
        int[] iArr = {2, 3};
        this.frameGrid = (Frame[][]) Array.newInstance(Frame.class, iArr);
        this.currentIndex = 0;
        this.capacity = 3;
        this.activeRow = 0;
        this.lock = new Object();
    }

    /**
     * Returns the newest frame: the slot before currentIndex, or the last slot of the other row
     * when the index is 0. When the flag is true, the frame is also kept in recentFrames.
     */
    public final Frame takeFrame(boolean z) {
        Frame frame;
        int i = this.currentIndex;
        int i2 = 0;
        if (i != 0) {
            frame = this.frameGrid[this.activeRow][i - 1];
        } else {
            Frame[][] frameArr = this.frameGrid;
            if (this.activeRow == 0) {
                i2 = 1;
            }
            frame = frameArr[i2][this.capacity - 1];
        }
        if (frame == null) {
            return null;
        }
        synchronized (this.lock) {
            if (z) {
                this.recentFrames.add(frame);
            }
            // Once recentFrames grows past 50, its older half is dropped; at 51 entries the first
            // 25 are removed.
            if (recentFrames.size() > 50) {
                ArrayList arrayList = recentFrames;
                arrayList.subList(0, arrayList.size() / 2).clear();
            }
        }
        return frame;
    }

    /**
     * Removes only the first entry with that timestamp.
     */
    public final void removeFrame(long j) {
        synchronized (lock) {
            for (int i = 0; i < recentFrames.size(); i++) {
                if (((Frame) recentFrames.get(i)).timestamp == j) {
                    recentFrames.remove(i);
                    return;
                }
            }
        }
    }

    public final Frame findFrame(long j) {
        synchronized (lock) {
            for (int i = 0; i < recentFrames.size(); i++) {
                if (((Frame) recentFrames.get(i)).timestamp == j) {
                    Frame frame = (Frame) recentFrames.get(i);
                    return frame;
                }
            }
            return null;
        }
    }
}
