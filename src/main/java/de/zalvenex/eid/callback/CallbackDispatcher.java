package de.zalvenex.eid.callback;

/**
 * Implemented by callers that want the callback to be called on specific
 * threads or execution contexts (e.g. the UI thread)
 */
public interface CallbackDispatcher {

  /**
   *
   * @param callback runnable to be run by this dispatcher
   */
  void dispatch(Runnable callback);
}
