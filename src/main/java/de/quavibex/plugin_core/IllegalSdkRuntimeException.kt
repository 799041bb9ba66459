package de.quavibex.plugin_core

/**
 * This exception is thrown, if the provided [IWebIdMobileAppSdk] is not compatible.
 */
class IllegalSdkRuntimeException : RuntimeException {
  /**
   * Lets the caller state which requirement the given sdk failed.
   */
  constructor(message: String) : super(message)

  constructor() : super("Sdk does not comply with requirements")
}
