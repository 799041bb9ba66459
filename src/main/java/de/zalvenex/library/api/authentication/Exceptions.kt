/*
 * Four IllegalStateException subclasses that carry only a message, so a handler can catch one kind
 * alone or all of them as IllegalStateException.
 */
package de.zalvenex.library.api.authentication

class StartNotSucceededException(message: String) : IllegalStateException(message)

class PinAuthenticationNotSucceededException(message: String) : IllegalStateException(message)

class DocumentUploadNotYetEnabledException(message: String) : IllegalStateException(message)

class UploadDocumentFeatureNotEnabledException(message: String) : IllegalStateException(message)
