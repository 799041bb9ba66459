/*
 * Lists the workflow steps as enum constants, from loading processes through checks, legal terms
 * and status lookups to finishing.
 */
package de.quavibex.video_ident_product_plugin.workflow

/**
 * Declaration order fixes each ordinal, so inserting a constant shifts every later ordinal.
 */
enum class EVideoIdentStep {
    LOAD_VIDEO_IDENT_PROCESS,
    LOAD_DIGITAL_SIGNING_PROCESS,
    SHOW_START_PRECHECK,
    START_IDENT_SCAN,
    START_VIDEO_IDENT,
    START_DIGITAL_SIGNING,
    FINISH_WITH_SUCCESS,
    SHOW_START_E_CHECK,
    SHOW_E_CHECK,
    GET_INTERNAL_CONFIGURATION,
    SHOW_VIDEO_ID_AND_SIGN_ID,
    SHOW_CONFIRM_LEGAL_TERMS,
    GET_LEGAL_TERMS,
    CONFIRM_LEGAL_TERMS,
    GET_USER_ACTION_STATUS,
}
