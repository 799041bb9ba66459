// Stand-in for the XS2A wizard library's errors (com.daltelor.xs2awizard): each says whether the
// user can go on after it.
package com.daltelor.xs2awizard.components

sealed class XS2AWizardError(val recoverable: Boolean) {
    class LoginFailed(recoverable: Boolean) : XS2AWizardError(recoverable)
    class SessionTimeout(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TanFailed(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TechError(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TestmodeError(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TransNotPossible(recoverable: Boolean) : XS2AWizardError(recoverable)
    class ValidationFailed(recoverable: Boolean) : XS2AWizardError(recoverable)
    class Other(recoverable: Boolean) : XS2AWizardError(recoverable)
}
