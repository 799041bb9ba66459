/*
 * Adds CAN prompts to a password callback, first when a CAN is needed and again after a wrong one.
 */
package de.zalvenex.eid.core.api.callbacks;

import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.support.Consumer;

public interface ExtendedPasswordCallback<P extends Password> extends PasswordCallback<P> {

    void onCanRequired(Consumer<CardAccessNumber> consumer);

    void onCanWrong(Consumer<CardAccessNumber> consumer);
}
