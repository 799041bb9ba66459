/*
 * Requests a password of type P through a consumer, and again after a wrong entry with the
 * remaining tries.
 */
package de.zalvenex.eid.core.api.callbacks;

import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.support.Consumer;

public interface PasswordCallback<P extends Password> {

    void onPasswordRequired(Consumer<P> consumer);

    void onWrongPassword(TriesLeft triesLeft, Consumer<P> consumer);

    enum TriesLeft {ONE, TWO, UNLIMITED}
}
