/*
 * A two-valued setting to enable or disable.
 */
package com.jalvolia.sdk;

enum ToggleState {
    ENABLE,
    DISABLE;
}
