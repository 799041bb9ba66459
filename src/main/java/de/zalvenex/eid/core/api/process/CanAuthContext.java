/*
 * Adds to AuthContext a provider of password callbacks typed to CardAccessNumber, and declares no
 * members of its own.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallbackProvider;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;

public interface CanAuthContext extends AuthContext, PasswordCallbackProvider<PasswordCallback<CardAccessNumber>> {

}
