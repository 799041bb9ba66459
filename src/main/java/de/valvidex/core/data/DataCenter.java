package de.valvidex.core.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds front and back frame buffers, each guarded by its own lock, plus four listener lists
 * notified by channel.
 */
public final class DataCenter implements Runnable {
    public final ArrayList generalListeners = new ArrayList();
    public final ArrayList frontListeners = new ArrayList();
    public final ArrayList backListeners = new ArrayList();
    public final ArrayList securityListeners = new ArrayList();
    public final FrameBuffer frontFrames = new FrameBuffer();
    public final FrameBuffer backFrames = new FrameBuffer();
    public final Object frontLock = new Object();
    public final Object backLock = new Object();

    public ResultCopy frontSnapshot;

    public ResultCopy backSnapshot;

    public SecurityFrameListener securityListener;

    public DataCenter() {
        System.currentTimeMillis();
    }

    @Override
    public final void run() {
    }

    /**
     * When the active row is full, writing switches to the other row and restarts at index 0,
     * overwriting its old frames; with capacity 3, the fourth frame lands in the other row at slot
     * 0.
     */
    public final void addFrontFrame(Frame frame) {
        synchronized (frontLock) {
            FrameBuffer frameBuffer = frontFrames;
            int i = frameBuffer.currentIndex;
            if (i < frameBuffer.capacity) {
                frameBuffer.frameGrid[frameBuffer.activeRow][i] = frame;
                frameBuffer.currentIndex = i + 1;
            } else {
                frameBuffer.currentIndex = 0;
                int i2 = 0;
                if (frameBuffer.activeRow == 0) {
                    i2 = 1;
                }
                frameBuffer.activeRow = i2;
                frameBuffer.frameGrid[i2][0] = frame;
                frameBuffer.currentIndex = 1;
            }
        }
    }

    /**
     * Same row-switching write as addFrontFrame, applied to the back buffer under backLock.
     */
    public final void addBackFrame(Frame frame) {
        synchronized (backLock) {
            FrameBuffer frameBuffer = backFrames;
            int i = frameBuffer.currentIndex;
            if (i < frameBuffer.capacity) {
                frameBuffer.frameGrid[frameBuffer.activeRow][i] = frame;
                frameBuffer.currentIndex = i + 1;
            } else {
                frameBuffer.currentIndex = 0;
                int i2 = 0;
                if (frameBuffer.activeRow == 0) {
                    i2 = 1;
                }
                frameBuffer.activeRow = i2;
                frameBuffer.frameGrid[i2][0] = frame;
                frameBuffer.currentIndex = 1;
            }
        }
    }

    /**
     * Takes the locks one after the other, never nested, so listeners run while holding only one
     * side's lock.
     */
    public final void notifyBothSides() {
        synchronized (frontLock) {
            notifyListeners(1);
        }
        synchronized (backLock) {
            notifyListeners(2);
        }
    }

    /**
     * Looks only in recentFrames, not in the grid, so a frame is found only after takeFrame kept
     * it.
     */
    public final Frame getFrontFrame(long j) {
        synchronized (frontLock) {
            Frame frame = frontFrames.findFrame(j);
            return frame;
        }
    }

    public final Frame getBackFrame(long j) {
        synchronized (backLock) {
            Frame frame = backFrames.findFrame(j);
            return frame;
        }
    }

    public final void removeBackFrame(long j) {
        synchronized (backLock) {
            backFrames.removeFrame(j);
        }
    }

    public final Frame takeBackFrame(boolean z) {
        synchronized (backLock) {
            Frame frame = backFrames.takeFrame(z);
            return frame;
        }
    }

    public final Frame takeFrontFrame(boolean z) {
        synchronized (frontLock) {
            Frame frame = frontFrames.takeFrame(z);
            return frame;
        }
    }

    public final void removeFrontFrame(long j) {
        synchronized (frontLock) {
            frontFrames.removeFrame(j);
        }
    }

    /**
     * Leaves the matching frame as the only entry in recentFrames; if no frame has that timestamp,
     * the list stays unchanged.
     */
    public final void selectBackFrame(long j) {
        synchronized (backLock) {
            FrameBuffer frameBuffer = backFrames;
            Frame frame = frameBuffer.findFrame(j);
            if (frame != null) {
                frameBuffer.recentFrames.clear();
                frameBuffer.recentFrames.add(frame);
            }
        }
    }

    public final void clearBackFrames() {
        synchronized (backLock) {
            backFrames.recentFrames.clear();
        }
    }

    /**
     * The argument is one-based: 1 general, 2 front, 3 back, 4 security. Zero throws, and other
     * values notify no one.
     */
    public final void notifyListeners(int i) {
        int intValue = IndexHelper.toZeroBased(i);
        if (intValue == 0) {
            Iterator it = generalListeners.iterator();
            while (it.hasNext()) {
                ((DataCenterListener) it.next()).dataCenterNotify();
            }
        } else if (intValue == 1) {
            Iterator it2 = frontListeners.iterator();
            while (it2.hasNext()) {
                ((DataCenterListener) it2.next()).dataCenterNotify();
            }
        } else if (intValue == 2) {
            Iterator it3 = backListeners.iterator();
            while (it3.hasNext()) {
                ((DataCenterListener) it3.next()).dataCenterNotify();
            }
        } else if (intValue == 3) {
            Iterator it4 = securityListeners.iterator();
            while (it4.hasNext()) {
                ((DataCenterListener) it4.next()).dataCenterNotify();
            }
        }
    }

    public final void clearFrontFrames() {
        synchronized (frontLock) {
            frontFrames.recentFrames.clear();
        }
    }
}
