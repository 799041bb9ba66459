/*
 * Template for process bodies. run calls process and turns a StopException into the stopped
 * callback and a RuntimeException into the error callback, so neither leaves the thread.
 * Subclasses supply process and the CallbackHelper used for both reports.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.core.callback.CallbackHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CoreProcessRunnable implements Runnable {
  private static final Logger LOGGER = LoggerFactory.getLogger(CoreProcessRunnable.class);

  @Override
  public final void run() {
    try {
      process();
    } catch (StopException e) {
      LOGGER.info("Stopping");
      getCallbackHelper().callStopped();
    } catch (RuntimeException e) {
      LOGGER.error("Caught runtime exception", e);
      getCallbackHelper().callError();
    }
  }

  abstract CallbackHelper getCallbackHelper();

  abstract void process() throws StopException;
}
