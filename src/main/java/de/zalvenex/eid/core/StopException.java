package de.zalvenex.eid.core;

/**
 * Checked exception with no message, thrown once the stop flag is found set. CoreProcessRunnable
 * turns it into the stopped callback.
 */
public class StopException extends Exception {
  private static final long serialVersionUID = -3326636142803448201L;
}
