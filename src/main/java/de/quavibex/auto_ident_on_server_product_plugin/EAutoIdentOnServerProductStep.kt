/*
 * Holds the values of viewModel.productStep that CurrentStepHandler.handleCurrentStep switches on.
 * The handler advances the step after each service reply or plugin return.
 */
package de.quavibex.auto_ident_on_server_product_plugin

// all different product steps
public enum class EAutoIdentOnServerProductStep{
        SHOW_START_AUTO_IDENT,
        SHOW_START_AVS,
        GET_LEGAL_TERMS,
        SHOW_CONFIRM_LEGAL_TERMS,
        CONFIRM_LEGAL_TERMS,
        VERIFY_ACTION_ID,
        FINISH_WITH_SUCCESS,
        START_IDENT_SCAN,
        SHOW_START_SIGN_ID,
        START_DIGITAL_SIGNING,
        LOAD_IDENT_SCAN,
        LOAD_DIGITAL_SIGNING,
        EVALUATE_STATES,
        GET_USER_ACTION_STATUS,
        GET_INTERNAL_CONFIGURATION,
        SHOW_START_E_CHECK,
        SHOW_E_CHECK,
}
