/*
 * Runs one process body on its own thread and lets callers start, stop and query it. The
 * constructor builds a ProcessContext from this object as stop flag, a CallbackManager with the
 * configured timeout and handler, and a SecureRandom. It gives that context to the factory to get
 * the runnable. The runnable is wrapped in a thread that closes the card provider once run
 * returns. stop reaches the body through the flag, the closed card provider, the stopped callback
 * manager and a thread interrupt.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.process.BaseContext;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.callback.CallbackManager;
import de.zalvenex.eid.core.support.Function;

import java.security.SecureRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CoreProcessImpl extends Stoppable implements CoreProcess {
  private static final Logger LOGGER = LoggerFactory.getLogger(CoreProcessImpl.class);

  private final ProcessContext processContext;
  private final BaseContext<? extends ResultCallback> context;
  private final Thread thread;

  public CoreProcessImpl(final BaseContext<? extends ResultCallback> context,
          final Function<ProcessContext, CoreProcessRunnable> runnableCreator) {
    // The package-private constructor below lets a chosen SecureRandom be supplied instead of this
    // new one.
    this(context, runnableCreator, new SecureRandom());
  }

  CoreProcessImpl(final BaseContext<? extends ResultCallback> context,
          final Function<ProcessContext, CoreProcessRunnable> runnableCreator,
          final SecureRandom secureRandom) {
    processContext = new ProcessContext(
            this,
            new CallbackManager(context.config().getCallbackTimeoutMs(), context.callbackHandler()),
            secureRandom);
    this.context = context;

    // The factory needs the finished ProcessContext, so processContext is built first.
    final CoreProcessRunnable coreProcessRunnable = runnableCreator.apply(processContext);

    thread = new Thread(() -> {
      coreProcessRunnable.run();
      // run catches StopException and RuntimeException, so the card provider is closed after
      // normal ends, stops and runtime failures alike.
      context.cardProvider().close();
    });
  }

  @Override
  public void start() {
    // A thread that is still alive is only logged, never started a second time.
    if (thread.isAlive()) {
      LOGGER.info("Process already started");
    } else {
      LOGGER.info("Starting process");
      thread.start();
    }
  }

  @Override
  public void stop() {
    // A second stop only logs, because the flag is already set.
    if (isStop()) {
      LOGGER.info("Process already stopped");
    } else {
      LOGGER.info("Stopping process");
      // The flag is set first, so code woken by the next three steps already sees isStop as true.
      super.stop();
      context.cardProvider().close();
      processContext.getCallbackManager().stop();
      thread.interrupt();
    }
  }

  @Override
  public boolean isRunning() {
    // Returns false both before start and after the thread has finished.
    return thread.isAlive();
  }

  /**
   * The bundle of stop flag, callback manager and SecureRandom given to the runnable factory. Its
   * private constructor means only CoreProcessImpl creates it.
   */
  public static final class ProcessContext {
    private final Stoppable stoppable;
    private final CallbackManager callbackManager;
    private final SecureRandom secureRandom;

    private ProcessContext(final Stoppable stoppable, final CallbackManager callbackManager,
            final SecureRandom secureRandom) {
      this.stoppable = stoppable;
      this.callbackManager = callbackManager;
      this.secureRandom = secureRandom;
    }

    public Stoppable getStoppable() {
      return stoppable;
    }

    public CallbackManager getCallbackManager() {
      return callbackManager;
    }

    public SecureRandom getSecureRandom() {
      return secureRandom;
    }
  }
}
