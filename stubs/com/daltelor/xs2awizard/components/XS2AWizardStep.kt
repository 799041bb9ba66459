// Stand-in for the XS2A wizard library's steps (com.daltelor.xs2awizard): the wizard's screens.
package com.daltelor.xs2awizard.components

enum class XS2AWizardStep {
    Bank,
    Login,
    Tan,
    Account,
    Confirmation
}
