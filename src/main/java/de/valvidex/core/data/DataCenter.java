/*
 * Buffers front and back camera frames and notifies groups of listeners. Each side has its own
 * FrameBuffer and lock. addFrontFrame and addBackFrame write into the buffer's two-row grid, and
 * takeFrontFrame and takeBackFrame return the newest frame written and can keep it in
 * recentFrames. The find, remove, select and clear methods then work on recentFrames by timestamp.
 * Every buffer access on a side runs under that side's lock, so adders and takers on different
 * threads see a consistent row and index.
 */
package de.valvidex.core.data;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataCenter implements Runnable {
    /**
     * The listener lists are reached by notifyListeners channels 1 to 4, in this order, and each
     * entry must be a DataCenterListener.
     */
    public final ArrayList generalListeners = new ArrayList();
    public final ArrayList frontListeners = new ArrayList();
    public final ArrayList backListeners = new ArrayList();
    public final ArrayList securityListeners = new ArrayList();
    public final FrameBuffer frontFrames = new FrameBuffer();
    public final FrameBuffer backFrames = new FrameBuffer();
    /**
     * Guards the grid position of frontFrames, while backLock does the same for backFrames, so the
     * two sides never block each other.
     */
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
     * Fills the active row from left to right, and once all 3 slots are used, switches to the
     * other row and writes its slot 0. For example, after frames A, B and C fill row 0 the index
     * is 3, so frame D flips the row to 1, lands in slot [1][0] and sets the index to 1. A, B and
     * C stay in row 0 until row 1 fills and later writes overwrite them.
     */
    public final void addFrontFrame(Frame frame) {
        synchronized (frontLock) {
            FrameBuffer frameBuffer = frontFrames;
            int index = frameBuffer.currentIndex;
            if (index < frameBuffer.capacity) {
                frameBuffer.frameGrid[frameBuffer.activeRow][index] = frame;
                frameBuffer.currentIndex = index + 1;
            } else {
                frameBuffer.currentIndex = 0;
                // Picks the row that is not active: 0 becomes 1 and 1 becomes 0.
                int otherRow = 0;
                if (frameBuffer.activeRow == 0) {
                    otherRow = 1;
                }
                frameBuffer.activeRow = otherRow;
                frameBuffer.frameGrid[otherRow][0] = frame;
                frameBuffer.currentIndex = 1;
            }
        }
    }

    /**
     * Same two-row write as addFrontFrame, done on backFrames under backLock.
     */
    public final void addBackFrame(Frame frame) {
        synchronized (backLock) {
            FrameBuffer frameBuffer = backFrames;
            int index = frameBuffer.currentIndex;
            if (index < frameBuffer.capacity) {
                frameBuffer.frameGrid[frameBuffer.activeRow][index] = frame;
                frameBuffer.currentIndex = index + 1;
            } else {
                frameBuffer.currentIndex = 0;
                int otherRow = 0;
                if (frameBuffer.activeRow == 0) {
                    otherRow = 1;
                }
                frameBuffer.activeRow = otherRow;
                frameBuffer.frameGrid[otherRow][0] = frame;
                frameBuffer.currentIndex = 1;
            }
        }
    }

    /**
     * Each channel is notified while that side's lock is held, so other threads cannot add or take
     * frames on that side until its listeners return; see notifyListeners for which lists channels
     * 1 and 2 reach.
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
     * Looks up an exact timestamp among frames kept by an earlier takeFrontFrame(true); frames
     * that were only added with addFrontFrame are not found here.
     */
    public final Frame getFrontFrame(long timestamp) {
        synchronized (frontLock) {
            return frontFrames.findFrame(timestamp);
        }
    }

    public final Frame getBackFrame(long timestamp) {
        synchronized (backLock) {
            return backFrames.findFrame(timestamp);
        }
    }

    public final void removeBackFrame(long timestamp) {
        synchronized (backLock) {
            backFrames.removeFrame(timestamp);
        }
    }

    /**
     * Returns the back frame written most recently, or null if there is none yet; with keepRecent
     * true it is also kept for later getBackFrame, removeBackFrame and selectBackFrame lookups.
     */
    public final Frame takeBackFrame(boolean keepRecent) {
        synchronized (backLock) {
            return backFrames.takeFrame(keepRecent);
        }
    }

    public final Frame takeFrontFrame(boolean keepRecent) {
        synchronized (frontLock) {
            return frontFrames.takeFrame(keepRecent);
        }
    }

    public final void removeFrontFrame(long timestamp) {
        synchronized (frontLock) {
            frontFrames.removeFrame(timestamp);
        }
    }

    /**
     * Narrows recentFrames to the single frame with this timestamp; if none matches, the list is
     * left unchanged.
     */
    public final void selectBackFrame(long timestamp) {
        synchronized (backLock) {
            FrameBuffer frameBuffer = backFrames;
            Frame frame = frameBuffer.findFrame(timestamp);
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
     * toZeroBased maps channel 1 to generalListeners, 2 to frontListeners, 3 to backListeners and
     * 4 to securityListeners. Channel 0 throws a NullPointerException, and any other channel
     * notifies nobody. Listeners run on the calling thread in list order.
     */
    public final void notifyListeners(int channel) {
        int listIndex = IndexHelper.toZeroBased(channel);
        if (listIndex == 0) {
            Iterator it = generalListeners.iterator();
            while (it.hasNext()) {
                ((DataCenterListener) it.next()).dataCenterNotify();
            }
        } else if (listIndex == 1) {
            Iterator it = frontListeners.iterator();
            while (it.hasNext()) {
                ((DataCenterListener) it.next()).dataCenterNotify();
            }
        } else if (listIndex == 2) {
            Iterator it = backListeners.iterator();
            while (it.hasNext()) {
                ((DataCenterListener) it.next()).dataCenterNotify();
            }
        } else if (listIndex == 3) {
            Iterator it = securityListeners.iterator();
            while (it.hasNext()) {
                ((DataCenterListener) it.next()).dataCenterNotify();
            }
        }
    }

    public final void clearFrontFrames() {
        synchronized (frontLock) {
            frontFrames.recentFrames.clear();
        }
    }
}
