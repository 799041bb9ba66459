/*
 * Holds a stop flag in an AtomicBoolean that the package-private stop sets and any thread can read
 * through isStop. There is no reset. StopReceiver lets other code poll either a Stoppable or any
 * boolean supplier. Its shouldStop throws StopException instead of returning true.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.core.support.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Stoppable {
  private final AtomicBoolean stop = new AtomicBoolean(false);

  /**
   * The package-private constructor limits subclasses to this package, such as CoreProcessImpl.
   */
  Stoppable() {
  }

  void stop() {
    stop.set(true);
  }

  public boolean isStop() {
    return stop.get();
  }

  public abstract static class StopReceiver {
    private final Supplier<Boolean> stopSupplier;

    protected StopReceiver(final Stoppable stoppable) {
      stopSupplier = stoppable::isStop;
    }

    protected StopReceiver(final Supplier<Boolean> stopSupplier) {
      this.stopSupplier = stopSupplier;
    }

    /**
     * The only value this ever returns is false. A set flag is reported by throwing StopException.
     */
    public boolean shouldStop() throws StopException {
      if (stopSupplier.get().booleanValue()) {
        throw new StopException();
      }
      return false;
    }
  }
}
