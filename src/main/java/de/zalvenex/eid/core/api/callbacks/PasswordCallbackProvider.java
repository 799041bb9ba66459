/*
 * Supplies the password callback of type T to the code that needs one.
 */
package de.zalvenex.eid.core.api.callbacks;

public interface PasswordCallbackProvider<T extends PasswordCallback<?>> {

    T passwordCallback();

}
